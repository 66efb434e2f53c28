/*
 * Adapts a nullable platform WebResourceResponse to the WebResourceResponseHandler interface,
 * forwarding each getter and setter to the matching property. With no wrapped response, setters do
 * nothing, getters return null and the status code is -1. getOrigin exposes the wrapped object
 * itself. Methods annotated for API 21 must only be called on that level or later.
 */
package webview

import android.webkit.WebResourceResponse
import androidx.annotation.RequiresApi
import db.WebResourceResponseHandler
import java.io.InputStream

/**
 * Wrapper for the [WebResourceResponse] class.
 */
class WebResourceResponseWrapper(private val response: WebResourceResponse?) : WebResourceResponseHandler {

    /**
     * Status code and reason phrase are set together through one platform call.
     */
    @RequiresApi(21)
    override fun setStatusAndReason(statusCode: Int, reasonPhrase: String) {
        response?.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)
    }

    override fun getOrigin(): Any? = response

    override fun setMimeType(mimeType: String?) {
        response?.mimeType = mimeType
    }

    @RequiresApi(21)
    override fun getReasonPhrase(): String? = response?.reasonPhrase

    @RequiresApi(21)
    override fun setResponseHeaders(headers: Map<String, String>?) {
        response?.responseHeaders = headers
    }

    override fun getMimeType(): String? = response?.mimeType

    override fun setData(data: InputStream?) {
        response?.data = data
    }

    override fun getEncoding(): String? = response?.encoding

    @RequiresApi(21)
    override fun getResponseHeaders(): Map<String, String>? = response?.responseHeaders

    override fun getData(): InputStream? = response?.data

    /**
     * Falls back to -1 when no response is wrapped, because the Int return type cannot carry null.
     */
    @RequiresApi(21)
    override fun getStatusCode(): Int = response?.statusCode ?: -1

    override fun setEncoding(encoding: String?) {
        response?.encoding = encoding
    }
}
