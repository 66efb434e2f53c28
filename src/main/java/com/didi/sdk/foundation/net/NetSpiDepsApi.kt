/*
 * Forwards networking-layer needs for logging, preference storage, app context, host candidates,
 * tips and the debug flag to shared collaborators through static calls. The logger and key-value
 * storage singletons are fetched lazily on first use. Every other call reads NetRequestManager's
 * initCallBack anew, so those calls return null or false, or do nothing, until that callback is
 * set.
 */
package com.didi.sdk.foundation.net

import android.content.Context
import com.didi.sdk.business.api.KvStorage
import com.didi.sdk.business.api.Logger2
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 记录或者SPI 上层准备提供的
 */
class NetSpiDepsApi {
    companion object {
        /**
         * log 调用
         */
        private val logger by lazy { Logger2.getInstance() }

        /**
         * SP调用
         */
        private val kvStorage by lazy { KvStorage.getInstance() }

        /**
         * The first call triggers KvStorage.getInstance() through the lazy delegate, and the name
         * is passed through unchanged.
         */
        @JvmStatic
        fun getPreference(name: String) = kvStorage.getPreference(name)

        /**
         * 获取context
         */
        @JvmStatic
        val appContext: Context?
            get() = NetRequestManager.getInstance().initCallBack?.appContext

        /**
         * 获取多域名ip
         */
        @JvmStatic
        fun getCandidateList(): List<String>? = NetRequestManager.getInstance().initCallBack?.candidateList

        /**
         * 获取当前设置的host
         */
        @JvmStatic
        fun getHostName(): String? = NetRequestManager.getInstance().initCallBack?.hostName

        /**
         * 日志打印
         */
        @JvmStatic
        @JvmOverloads
        fun logDebug(msg: String?, throwable: Throwable? = null) {
            logger.debug(msg, throwable)
        }

        /**
         * JvmOverloads also gives Java callers a one-argument form that passes a null throwable.
         */
        @JvmStatic
        @JvmOverloads
        fun logInfo(msg: String?, throwable: Throwable? = null) {
            logger.info(msg, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun logWarn(msg: String?, throwable: Throwable? = null) {
            logger.warn(msg, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun logError(msg: String?, throwable: Throwable? = null) {
            logger.error(msg, throwable)
        }
        /**
         * 显示tips
         */
        @JvmStatic
        fun showTips(tipsMsg: String?) {
            // When initCallBack is still null, the message is silently dropped.
            NetRequestManager.getInstance().initCallBack?.showTips(tipsMsg)
        }
        /**
         * 判断是否是开发者模式
         */
        @JvmStatic
        fun isDebuggable() = NetRequestManager.getInstance().initCallBack?.isDebuggable ?: false

    }


}
