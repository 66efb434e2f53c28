package network

import java.io.InputStream

/**
 * The answer to an HttpRequest: status code and message, the response headers, and the body,
 * both read in full (bytes) and as a stream over those bytes.
 */
class HttpResponse(
    val request: HttpRequest,
    val code: Int,
    val message: String?,
    val headers: Map<String, String>,
    val stream: InputStream,
    val bytes: ByteArray
)
