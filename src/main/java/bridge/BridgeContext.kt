/*
 * Holds a page's cache switch and interceptor list, both fixed when it is built.
 */
package bridge

import norvitra.ResourceInterceptor
import webview.IWebView

/**
 * A web page's resource settings, as its client chain's cache link (norvitra.ResourceCacheClient)
 * reads them: whether the page's web resources are cached, and the interceptors that may answer
 * them.
 */
class BridgeContext(
    private val cacheEnabled: Boolean,
    private val interceptors: List<ResourceInterceptor>
) {

    /** Whether url, loaded in view, is looked up: web (http and https) resources while caching is on. */
    fun shouldCache(view: IWebView?, url: String?): Boolean {
        return cacheEnabled && url != null && (url.startsWith("http://") || url.startsWith("https://"))
    }

    fun getInterceptors(): List<ResourceInterceptor> = interceptors
}
