/*
 * Gives a read-only view of a resource request by forwarding each accessor to the wrapped
 * delegate: URL, method, headers, body, metrics, and the redirect and gesture flags.
 */
package db

import android.net.Uri
import bb.RequestMetrics

class ResourceRequestWrapper(private val delegate: ResourceRequest) : ResourceRequest {
    override fun getResult(): Any? = delegate.getResult()

    /**
     * Header maps come straight from the delegate, and this class neither copies nor filters them.
     */
    override fun getRequestHeaders(): Map<String, String>? = delegate.getRequestHeaders()

    override fun getMetrics(): RequestMetrics? = delegate.getMetrics()

    override fun getRequestBody(): String? = delegate.getRequestBody()

    override fun isForMainFrame(): Boolean = delegate.isForMainFrame()

    override fun getResponseHeaders(): Map<String, String>? = delegate.getResponseHeaders()

    override fun isRedirect(): Boolean = delegate.isRedirect()

    override fun getMethod(): String? = delegate.getMethod()

    override fun getUrl(): Uri? = delegate.getUrl()

    override fun hasGesture(): Boolean  = delegate.hasGesture()
}
