/*
 * Defines how a resource interceptor plugs in. The newer intercept method gets a Chain that
 * exposes the current request and a proceed call that passes a request further along and returns
 * its result.
 */
package norvitra

import interception.InterceptRequest
import interception.InterceptResult
import java.io.IOException
import db.ResourceRequest
import webresource.ResourceResponse
import webview.HybridWebView

interface ResourceInterceptor {

    @Deprecated(
        message = "replace with intercept(chain: Chain): IWebResourceResponse",
        replaceWith = ReplaceWith("intercept(chain: Chain)", imports = []),
        level = DeprecationLevel.WARNING
    )
    /**
     * This defaults to null, so an implementation that overrides only intercept never supplies a
     * response through this call.
     */
    fun interceptRequest(view: HybridWebView?, resourceRequest: ResourceRequest?): ResourceResponse? = null

    @Throws(IOException::class)
    fun intercept(chain: Chain): InterceptResult?

    interface Chain {
        fun request(): InterceptRequest
        @Throws(Exception::class)
        fun proceed(request: InterceptRequest): InterceptResult?
    }
}
