/*
 * Reads and builds a response in place: status and reason are set together, and type, encoding,
 * headers and body each have a getter and a setter.
 */
package db

import java.io.InputStream

/**
 * A web page's resource response: status, headers, type, encoding and body, with the engine's own
 * object as getExtra.
 */
interface ResourceResponse {

    /**
     * reasonPhrase is non-null in Kotlin, unlike the other values here.
     */
    fun setStatusAndReasonPhrase(statusCode: Int, reasonPhrase: String)

    fun getExtra(): Any?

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
