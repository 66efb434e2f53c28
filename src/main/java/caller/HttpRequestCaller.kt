/*
 * Sends a blocking GET through HttpURLConnection for an HttpRequest and wraps a 200 reply in an
 * HttpResponse whose body is fully buffered in memory. DefaultHttpRequestCaller applies the
 * request's headers, sets the timeouts, connects, reads the whole body, then copies the status,
 * message and header map into the response. Any other status, or any exception, yields null.
 */
package caller

import app.webview.HttpUtil
import network.HttpRequest
import network.HttpResponse
import fusion2.FusionLog
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

interface HttpRequestCaller {
    fun execute(request: HttpRequest): HttpResponse?

    class DefaultHttpRequestCaller : HttpRequestCaller {

        private val tag = "HttpRequestCaller-DEFAULT"

        override fun execute(request: HttpRequest): HttpResponse? {
            // Stays null unless the status is exactly 200, so redirects, 204 and error codes all
            // reach the caller as null.
            var res: HttpResponse? = null

            var connection: HttpURLConnection? = null
            try {
                FusionLog.log(tag, "Http Request: ${request.url}")
                connection =
                    URL(request.url).openConnection() as HttpURLConnection
                request.headers?.let {
                    HttpUtil.setHeaders(connection!!, it)
                }
                //set the request method to GET
                connection.requestMethod = "GET"
                // Both timeouts are 10 000 ms, so a stalled connect or read throws, and the catch
                // below turns that into a null result.
                connection.useCaches = true
                //set the connection timeout threshold
                connection.connectTimeout = 10 * 1000
                connection.readTimeout = 10 * 1000
                connection.connect()

                FusionLog.log(tag, "Http Response Code: ${connection.responseCode}")

                if (connection.responseCode == 200) {
                    val stream: InputStream = connection.inputStream
                    //read all the contents of input stream
                    val bytes = stream.readBytes();
                    connection.inputStream.close()

                    val responseCode = connection.responseCode
                    val responseMessage = connection.responseMessage

                    val headers = HttpUtil.generateHeadersMap(connection.headerFields)

                    // The body is already a byte array, so the stream handed to HttpResponse is an
                    // in-memory copy that outlives the disconnect in finally.
                    val responseStream = ByteArrayInputStream(bytes)
                    res = HttpResponse(
                        request,
                        responseCode,
                        responseMessage,
                        headers,
                        responseStream,
                        bytes
                    )
                }
            } catch (e: Exception) {
                FusionLog.log(tag, "Http Exception:************************ ${e.message}")
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
            return res
        }
    }
}
