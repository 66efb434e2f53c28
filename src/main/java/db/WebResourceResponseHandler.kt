/*
 * Same shape as ResourceResponse, with getOrigin in place of getExtra and setStatusAndReason in
 * place of setStatusAndReasonPhrase; every other value has a getter and a setter.
 */
package db

import java.io.InputStream

/**
 * A web page's resource response as the app's web layer handles it, over the engine's own response
 * object (getOrigin).
 */
interface WebResourceResponseHandler {

    /**
     * reasonPhrase must be non-null, as Kotlin declares it.
     */
    fun setStatusAndReason(statusCode: Int, reasonPhrase: String)

    fun getOrigin(): Any?

    fun setMimeType(mimeType: String?)

    fun getReasonPhrase(): String?

    fun setResponseHeaders(headers: Map<String, String>?)

    fun getMimeType(): String?

    fun setData(data: InputStream?)

    fun getEncoding(): String?

    fun getResponseHeaders(): Map<String, String>?

    fun getData(): InputStream?

    fun getStatusCode(): Int

    fun setEncoding(encoding: String?)
}
