/*
 * Serves web resource requests from an offline package when one matches the URL, and otherwise
 * passes them down the interceptor chain. On a hit the package stream is read fully into bytes and
 * returned as a UTF-8 response with a MIME type resolved from the URL and headers marking it as
 * offline. Either way the request metrics record a source flag (1 on a hit, 0 on a miss) and the
 * elapsed milliseconds.
 */
package offline.bundle

import com.didichuxing.pkg.download.OfflinePkgMgr
import fusion2.FusionLog
import interception.InterceptResult
import intercept.WebResponse
import norvitra.ResourceInterceptor
import app.webview.MimeResolver
import java.io.IOException
import java.io.InputStream
import java.net.URLDecoder

class OfflineBundleInterceptor : ResourceInterceptor {
    private val TAG = "OfflineBundleInterceptor"

    @Throws(IOException::class)
    override fun intercept(chain: ResourceInterceptor.Chain): InterceptResult? {
        val request = chain.request()
        val start = System.currentTimeMillis()
        // A null URL becomes empty and so skips the lookup.
        val url = request.getUrl()?.toString() ?: ""
        var offlineData: InputStream? = null
        // Skipped when the URL is empty or the offline bundle is not initialized, so the request goes
        // straight to the next interceptor.
        offlineData = if (url.isNotEmpty() && OfflineBundle.isInitialized()) {
            // the package is looked up without the query string
            val cleanUrlStr = URLDecoder.decode(url, "UTF-8").substringBefore("?", url)
            // If the decoded URL has no '?', substringBefore returns its fallback, the raw
            // undecoded URL, so that is the key looked up.
            val stream = OfflinePkgMgr.getInstance().getPkgOffline(cleanUrlStr)
            FusionLog.log(TAG, "try get Offline bundle path:$cleanUrlStr")
            stream
        } else {
            FusionLog.log(TAG, "url is empty or OfflineBundle is not init")
            null
        }
        if (offlineData != null) {
            val response = WebResponse()
            response.setEncoding("UTF-8")
            // The MIME type comes from the full original URL, query included, not from the lookup
            // key.
            val mimeType = MimeResolver.resolveMimeType(url)
            FusionLog.log(TAG, "request url mimeType is $mimeType")
            response.setMimeType(mimeType)
            // use closes the package stream after reading, even if reading throws; an IOException
            // reaches the caller.
            response.setByteData(offlineData.use { it.readBytes() })
            response.setStatusCode(1)
            response.setResponseHeaders(hashMapOf("fusion_source" to "offline", "Access-Control-Allow-Origin" to "*"))
            FusionLog.log(TAG, "offline bundle hit  $url")
            request.getMetrics()?.setSource(1)
            request.getMetrics()?.setDuration(System.currentTimeMillis() - start)
            return response
        }
        request.getMetrics()?.setSource(0)
        request.getMetrics()?.setDuration(System.currentTimeMillis() - start)
        return chain.proceed(request)
    }
}
