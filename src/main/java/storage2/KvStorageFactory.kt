/*
 * Builds key-value storages for named stores, backed by MMKV or SharedPreferences according to the
 * mode in one config shared by the whole companion. Initialisation is lazy: every createStorage
 * call first runs initIfNeeded, which falls back to getDefaultConfig when init was never called.
 * init stores the config and initialises MMKV only on its first run. The single-argument
 * createStorage delegates to the two-argument one with logging off.
 */
package storage2

import android.os.Build
import storageutil.StorageCompat
import storageutil.StorageLog
import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.AppHolder
import com.didi.sdk.business.api.KvStorageApi
import com.didi.sdk.business.api.StorageConfig
import com.didi.sdk.foundation.storage.core.impl.MmkvStorage
import com.didi.sdk.foundation.storage.core.impl.SharedPreferencesStorage
import com.tencent.mmkv.MMKV

class KvStorageFactory : StorageFactory {

    companion object {
        private const val TAG = "KVStorageFactory"

        /**
         * Reading this before init throws UninitializedPropertyAccessException, which
         * createStorage avoids by calling initIfNeeded first.
         */
        lateinit var config: StorageConfig

        /**
         * Volatile lets the unlocked read in initIfNeeded see a flag set by another thread; racing
         * callers are settled by the lock in init.
         */
        @Volatile
        private var isInitialized = false
        @JvmStatic
        @Synchronized
        fun init(config: StorageConfig) {
            // The check and set run under a lock and the flag is set last, so only one thread initialises;
            // only the first caller's config is meant to stick.
            if (!isInitialized) {
                this.config = config
                // 初始化MMKV
                MMKV.initialize(config.application.applicationContext)
                isInitialized = true
            }
        }

        @JvmStatic
        fun getDefaultConfig(): StorageConfig {
            val application = AppHolder.instance().app
            val isDebuggable = ApiAppHolder.instance().isDebuggable
            val isInitByProcess = true
           // Mode traced: MMKV allowed gives 2; not allowed on Q or R gives 1; not allowed below Q
           // gives 2. On R without MMKV allowed, mode is 1.
           return StorageConfig(
                application = application,
                isDebuggable = isDebuggable,
                mode = if (StorageCompat.isMmkvAllowed() || Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    2
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                    1
                } else  {
                    2
                },
                isInitByProcess = isInitByProcess
            )
        }

        /**
         * 初始化的内部方法
         */
        private fun initIfNeeded() {
            if (!isInitialized) {
                init(getDefaultConfig())
            }
        }
    }

    override fun createStorage(name: String, logEnable: Boolean): KvStorageApi.Storage {
        initIfNeeded()
        // Any mode other than 2 falls through to SharedPreferences.
        return if (config.mode == 2) {
            val storage = MmkvStorage(name, context = config.application.applicationContext, logEnable = logEnable)
            StorageLog.log(TAG, "create MmkvStorage: $name", logEnable)
            storage
        } else {
            val storage = SharedPreferencesStorage(name, context = config.application.applicationContext,
                isDebuggable = config.isDebuggable, logEnable = logEnable)
            StorageLog.log(TAG, "create SharedPreferencesStorage: $name", logEnable)
            storage
        }
    }

    override fun createStorage(name: String): KvStorageApi.Storage {
        return this.createStorage(name, false)
    }


}
