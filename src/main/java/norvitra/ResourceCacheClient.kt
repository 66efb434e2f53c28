/*
 * Intercepts WebView resource requests and serves them from the local cache or from registered
 * interceptors. Only GET requests that the BridgeContext marks as cacheable are handled. The cache
 * lookup runs first and never finds anything, so the interceptors decide. Each handled URL is
 * recorded as a hit or a miss in FusionRuntimeInfo. Unhandled requests, misses and any thrown
 * error fall through to the superclass chain.
 */
package norvitra

import android.content.Context
import bridge.BridgeContext
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import fusion2.FusionLog
import app.webview2.WebViewClientChain
import db.ResourceRequest
import webresource.ResourceResponse
import webview.HybridWebView
import webview.IWebView

class ResourceCacheClient(
    private val context: BridgeContext,
    private val fusionRuntimeInfo: FusionRuntimeInfo
) : WebViewClientChain() {

    companion object {
        @JvmField
        var EXCEPTION_COUNT: Int = 0
    }

    private val TAG = "ResourceCacheItem"

    override fun shouldInterceptRequest(view: IWebView?, request: ResourceRequest?): ResourceResponse? {
        FusionLog.log(TAG, "shouldInterceptRequest enter ... ,url is ${request?.url?.toString()}")
        try {
            val url: String? = request?.url?.toString()
            // The method is uppercased before the check, so "get" also counts as GET. A null
            // request fails this check, so request is non-null inside, and shouldCache is only
            // asked about GET requests.
            if ("GET" == request?.method?.uppercase() && context.shouldCache(view, url)) {
                val headers: Map<String, String>? = request.requestHeaders
                if (url != null) {
                    var response: ResourceResponse? = getCachedResponse(url, headers, view?.activity)
                    if (response == null) {
                        val interceptors = context.getInterceptors()
                        if (!interceptors.isNullOrEmpty()) {
                            // All interceptors run, and each non-null result replaces the previous
                            // one, so the last one wins: if A returns r1, B returns null and C
                            // returns r2, the response is r2. A view that is not a HybridWebView
                            // is passed as null.
                            for (resourceInterceptor in context.getInterceptors()) {
                                val resourceResponse: ResourceResponse? =
                                    resourceInterceptor.interceptRequest(view as? HybridWebView, request)
                                if (resourceResponse != null) {
                                    response = resourceResponse
                                }
                            }
                        }
                    }
                    // A hit or a miss is recorded exactly once for each cacheable GET request that
                    // has a non-null URL.
                    if (response != null) {
                        fusionRuntimeInfo.recordHit(url)
                    } else {
                        fusionRuntimeInfo.recordMiss(url)
                    }
                    if (response != null) {
                        return response
                    }
                }
            }
        } catch (th: Throwable) {
            // Any Throwable, including one thrown by an interceptor, is printed and swallowed, so
            // the request still reaches the superclass below.
            th.printStackTrace()
        }
        // This is reached for non-GET or uncacheable requests, a null URL, no response, or a
        // caught error.
        return super.shouldInterceptRequest(view, request)
    }

    // No local cache lookup is done; always reports a miss.
    private fun getCachedResponse(url: String, headers: Map<String, String>?, context: Context?): ResourceResponse? {
        return null
    }
}
