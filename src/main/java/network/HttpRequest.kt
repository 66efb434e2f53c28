package network

/**
 * A GET request of the web container's resource loader (HttpRequestCaller): its address and the
 * headers to send, if any.
 */
class HttpRequest(
    val url: String,
    val headers: Map<String, String>? = null
)
