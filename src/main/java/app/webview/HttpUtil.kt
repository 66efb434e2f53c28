/*
 * Copies request headers onto an HttpURLConnection, and flattens response header fields into a map
 * with one value per name.
 */
package app.webview

import java.net.HttpURLConnection

/**
 * Header helpers of the web container's resource loader.
 */
object HttpUtil {

    /** Sets each header on the connection, before it connects. */
    fun setHeaders(connection: HttpURLConnection, headers: Map<String, String>) {
        for ((name, value) in headers) {
            // setRequestProperty replaces any earlier value under the same name, and it throws
            // IllegalStateException once the connection is open.
            connection.setRequestProperty(name, value)
        }
    }

    /**
     * The response's header fields as one value per name (several values joined by ", "); the
     * status line, which has no name, is left out.
     */
    fun generateHeadersMap(headerFields: Map<String?, List<String?>?>?): Map<String, String> {
        // LinkedHashMap keeps the headers in the order the response gave them.
        val headers = LinkedHashMap<String, String>()
        headerFields?.forEach { (name, values) ->
            if (name != null && values != null) {
                // Null values are dropped before joining: ["a", null, "b"] gives "a, b", and an
                // empty list gives "".
                headers[name] = values.filterNotNull().joinToString(", ")
            }
        }
        return headers
    }
}
