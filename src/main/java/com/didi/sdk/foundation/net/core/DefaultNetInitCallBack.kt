/*
 * Every answer is worked out on access: the host property is read again each time, the common
 * params map is rebuilt with a fresh package lookup, and getToken prefers the token set here over
 * the account service's. The class is open, so an app can override single answers.
 */
package com.didi.sdk.foundation.net.core

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import com.didi.sdk.business.api.AccountServiceProvider
import com.didi.sdk.foundation.net.NetConstants
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.initconfig.INetIDCConfig
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig
import com.didi.sdk.foundation.net.core.initconfig.INetResponseInterceptor
import java.util.Locale

/**
 * The app's NetInitCallBack: the backend is the one that the system property
 * NetRequestManager.BACKEND_URL_PROPERTY names, else the app's API host; every request carries the
 * app's and the device's common params and the signed-in driver's token (the session's, unless
 * one is set here).
 */
open class DefaultNetInitCallBack(context: Context) : NetInitCallBack {

    /**
     * The application context keeps no Activity alive through the net layer; the given context
     * serves only when that is null.
     */
    override val appContext: Context = context.applicationContext ?: context

    override val isDebuggable: Boolean
        get() = (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    override val hostName: String?
        get() = System.getProperty(NetRequestManager.BACKEND_URL_PROPERTY) ?: DEFAULT_HOST

    /**
     * hostName never yields null, with DEFAULT_HOST behind an unset property, so this is always a
     * one-element list.
     */
    override val candidateList: List<String>?
        get() = hostName?.let { listOf(it) }

    @Volatile
    private var token: String? = null

    fun setToken(token: String?) {
        this.token = token
    }

    /**
     * setToken(null) falls back to the account service's token.
     */
    override fun getToken(): String? = token ?: AccountServiceProvider.getInstance().token

    override fun getRequestConfig(): Map<String, Any?>? {
        // runCatching turns a failed lookup into a null version, which CommonReqHandle then leaves
        // out.
        val info = runCatching { appContext.packageManager.getPackageInfo(appContext.packageName, 0) }.getOrNull()
        return mapOf(
            NetConstants.CommonParams.OS to "android",
            NetConstants.CommonParams.OS_VERSION to Build.VERSION.RELEASE,
            NetConstants.CommonParams.MODEL to Build.MODEL,
            NetConstants.CommonParams.APP_VERSION to info?.versionName,
            NetConstants.CommonParams.LANG to Locale.getDefault().toLanguageTag()
        )
    }

    override fun getIdcConfig(): INetIDCConfig? = null

    override fun getNewRequestConfig(): INetNewRequestConfig? = null

    override val interceptor: INetResponseInterceptor? = null

    override fun showTips(tipsMsg: String?) {
        // A null message shows nothing; Toast.makeText needs a thread with a Looper, such as the
        // main thread.
        android.widget.Toast.makeText(appContext, tipsMsg ?: return, android.widget.Toast.LENGTH_SHORT).show()
    }

    override fun isCommonBizError(errno: Int): Boolean = false

    override fun onCommonBizError() {}

    companion object {
        const val DEFAULT_HOST = "https://api.app.example"
    }
}
