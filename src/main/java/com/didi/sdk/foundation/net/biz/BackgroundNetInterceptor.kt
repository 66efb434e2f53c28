/*
 * The flag lives in the companion, so one value serves every instance; outside code changes it
 * only through setAppInBackground, and intercept only logs, passing every request on unchanged.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.NetSpiDepsApi
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Knows whether the app is in the background (NetRequestManager.onAppBackground/onAppForeground)
 * and logs each request sent while it is.
 */
class BackgroundNetInterceptor : Interceptor {

    companion object {
        /**
         * Volatile so a change made on any thread is seen on OkHttp's threads.
         */
        @Volatile
        @JvmStatic
        var isAppInBackground: Boolean = false
            private set

        @JvmStatic
        fun setAppInBackground(background: Boolean) {
            isAppInBackground = background
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (isAppInBackground) {
            NetSpiDepsApi.logInfo("request in background: " + chain.request().url())
        }
        return chain.proceed(chain.request())
    }
}
