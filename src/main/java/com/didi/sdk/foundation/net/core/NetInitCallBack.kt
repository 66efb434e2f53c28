/*
 * DefaultNetInitCallBack is the app's implementation, which NetApplicationLifecycleListener passes
 * to NetRequestManager.init; CommonReqHandle.getParams reads getRequestConfig and getToken on each
 * of its calls, dropping null common values.
 */
package com.didi.sdk.foundation.net.core

import android.content.Context
import com.didi.sdk.foundation.net.core.initconfig.INetIDCConfig
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig
import com.didi.sdk.foundation.net.core.initconfig.INetResponseInterceptor

/**
 * What the app hands the net layer at NetRequestManager.init: its context, the backend host, the
 * common params of every request and how common business errors are handled.
 */
interface NetInitCallBack {
    val appContext: Context
    /**
     * DefaultNetInitCallBack takes it from the manifest's debuggable flag.
     */
    val isDebuggable: Boolean

    /** The backend's base url (scheme and host), the default url of each NetParam. */
    val hostName: String?
    val candidateList: List<String>?

    /** Params added to every request; null until the app is ready to send requests. */
    fun getRequestConfig(): Map<String, Any?>?
    fun getIdcConfig(): INetIDCConfig?
    fun getNewRequestConfig(): INetNewRequestConfig?
    val interceptor: INetResponseInterceptor?

    /** The token sent with requests that need one, or null when logged out. */
    fun getToken(): String?
    fun showTips(tipsMsg: String?)
    /**
     * DefaultNetInitCallBack answers false for every errno and leaves onCommonBizError empty.
     */
    fun isCommonBizError(errno: Int): Boolean
    fun onCommonBizError()
}
