/*
 * Points each outgoing OkHttp request at the URL from the current config, keeping its method,
 * headers and body. With no configured URL, the request passes through unchanged.
 */
package com.didiglobal.watermark.net

import com.didiglobal.watermark.utils.Logger
import config.WatermarkConfigHolder
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

public class WatermarkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest: Request = chain.request()
        // Read on every request, so a config change applies to the next call.
        val url = WatermarkConfigHolder.config()?.url
        return if (url != null) {
            val newRequest =
                oldRequest
                    .newBuilder()
                    .url(url)
                    .build()
            Logger.info(
                "WatermarkInterceptor",
                "intercept: newRequestUrl: $url currentThread: ${Thread.currentThread()}"
            )
            chain.proceed(newRequest)
        } else {
            chain.proceed(oldRequest)
        }
    }
}
