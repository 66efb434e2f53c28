/*
 * Wraps another ResourceResponse and forwards every getter and setter to it unchanged, so reads
 * and writes through the wrapper act on the wrapped object's state.
 */
package db

import java.io.InputStream

class DelegatingResourceResponse(private val delegate: ResourceResponse) : ResourceResponse {

    /**
     * Status code and reason phrase are set in one call; getStatusCode and getReasonPhrase read
     * them back from the delegate.
     */
    override fun setStatusAndReasonPhrase(statusCode: Int, reasonPhrase: String) {
        delegate.setStatusAndReasonPhrase(statusCode, reasonPhrase)
    }

    override fun getExtra(): Any? {
        return delegate.getExtra()
    }

    override fun setMimeType(mimeType: String?) {
        delegate.setMimeType(mimeType)
    }

    override fun getReasonPhrase(): String? {
        return delegate.getReasonPhrase()
    }

    override fun setResponseHeaders(headers: Map<String, String>?) {
        delegate.setResponseHeaders(headers)
    }

    override fun getMimeType(): String? {
        return delegate.getMimeType()
    }

    /**
     * The same stream object is passed on without being read or wrapped here.
     */
    override fun setData(data: InputStream?) {
        delegate.setData(data)
    }

    override fun getEncoding(): String? {
        return delegate.getEncoding()
    }

    override fun getResponseHeaders(): Map<String, String>? {
        return delegate.getResponseHeaders()
    }

    override fun getData(): InputStream? {
        return delegate.getData()
    }

    override fun getStatusCode(): Int {
        return delegate.getStatusCode()
    }

    override fun setEncoding(encoding: String?) {
        delegate.setEncoding(encoding)
    }
}
