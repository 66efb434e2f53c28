/*
 * Keeps package beans in MMKV as Gson JSON strings under each bean's key, beside a legacy
 * Parcelable store and a debug store. initialize must run first; until then the stores are null,
 * so writes and removals do nothing and getAllPkgs returns null. During initialize, legacy entries
 * move into the JSON store only when it is empty, and the legacy store is then cleared.
 */
package app.download.util

import android.text.TextUtils
import app.log2.Logger
import com.didichuxing.pkg.download.core.DownloadMgr
import com.didichuxing.pkg.download.pojo.UpdateBean.PkgsBean
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * 储存插件包信息
 */
internal object PkgStore {

    private const val TAG = "MMKVUtils"
    @Deprecated(message = "由于老的存储Parcelable方式MMKV存在兼容性问题",
        replaceWith = ReplaceWith("MMKVUtils#mmkvPkgJson"))
    private var mmkvPkg: MMKV ?= null
    private var mmkvPkgJson: MMKV? = null
    var mmkvPkgDebug: MMKV? = null

    private fun getPkg(key: String): PkgsBean? {
        return try {
            if (!TextUtils.isEmpty(key)) {
                // A missing key gives null json, which Gson turns into a null bean; a parse
                // failure is logged and also yields null.
                val json = mmkvPkgJson?.decodeString(key)
                Gson().fromJson(json, PkgsBean::class.java)
            } else null
        } catch (e: Exception) {
            Logger.error("$TAG putPkg getPkg：", e)
            null
        }
    }

    /**
     * 获取所有插件包信息
     */
    fun getAllPkgs(): HashMap<String, PkgsBean>? {
        val allKeys = mmkvPkgJson?.allKeys()
        return if (allKeys != null) {
            // Keys whose value fails to decode are left out rather than aborting the whole map.
            val hashMap = HashMap<String, PkgsBean>()
            try {
                for (key in allKeys) {
                    val pkg = getPkg(key)
                    if (pkg != null) {
                        hashMap[key] = pkg
                    }
                }
            } catch (e: Exception) {
                Logger.error("$TAG getAllPkg 失败：", e)
            }
            hashMap
        } else {
            null
        }
    }

    /**
     * Clear all
     */
    fun clearAll() {
        mmkvPkgJson?.clearAll()
        mmkvPkg?.clearAll()
    }

    /**
     * Remove pkg
     *
     * @param pkgBean Parcelable
     */
    fun removePkg(pkgBean: PkgsBean) {
        if (!TextUtils.isEmpty(pkgBean.key)) {
            mmkvPkgJson?.remove(pkgBean.key)
        }
    }

    // 将旧的Parcelable存储迁移为JSON存储
    private fun transferLegacyPkgs() {
        mmkvPkg = MMKV.mmkvWithID("downloadpkg")
        val jsonKeys = mmkvPkgJson?.allKeys()
        val legacyStoreKeys = mmkvPkg?.allKeys()
        // Migration runs only while the JSON store has no keys, so a later initialize never
        // overwrites JSON entries with legacy ones.
        if (jsonKeys.isNullOrEmpty() && legacyStoreKeys != null && legacyStoreKeys.isNotEmpty()) {
            legacyStoreKeys.forEach { key ->
                try {
                    mmkvPkg?.decodeParcelable(key, PkgsBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }?.let {
                    putPkg(it)
                    Logger.info("transfer迁移成功：$it")
                }

            }
            mmkvPkg?.clearAll()
        }
    }

    fun initialize(): String? {
        return try {
            // Any Throwable here is returned as its message; a null result means success.
            MMKV.initialize(DownloadMgr.context)
            mmkvPkgJson = MMKV.mmkvWithID("downloadpkg-json")
            transferLegacyPkgs()
            mmkvPkgDebug = MMKV.mmkvWithID("downloadpkg-debug")
            null
        } catch (e: Throwable) {
            e.printStackTrace()
            e.localizedMessage
        }
    }

    /**
     * Put pkg
     *
     * @param pkgsBean Parcelable
     */
    fun putPkg(pkgsBean: PkgsBean) {
        try {
            if (!TextUtils.isEmpty(pkgsBean.key)) {
                // Beans with an empty key are never stored.
                val pkgJson = Gson().toJson(pkgsBean) ?: ""
                mmkvPkgJson?.encode(pkgsBean.key, pkgJson)
            }
        } catch (e: Exception) {
            Logger.error("$TAG putPkg 失败：", e)
        }
    }
}
