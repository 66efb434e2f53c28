package network

import java.io.InputStream

/**
 * The answer to an HttpRequest2: status code and message, the response headers, and the body,
 * both read in full (bytes) and as a stream over those bytes.
 */
class HttpResponse2(
    val request: HttpRequest2,
    val code: Int,
    val message: String?,
    val headers: Map<String, String>,
    val stream: InputStream,
    val bytes: ByteArray
)
