/*
 * Adapts a nullable platform ClientCertRequest to the ClientCertRequestHandler interface by
 * forwarding each call to it. With no wrapped request, cancel, ignore and proceed do nothing, the
 * queries return null and the port is -1.
 */
package webview

import android.webkit.ClientCertRequest
import androidx.annotation.RequiresApi
import db.ClientCertRequestHandler
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * Wrapper for the ClientCertRequest class.
 */
@RequiresApi(21)
class ClientCertRequestWrapper(private val request: ClientCertRequest?) : ClientCertRequestHandler {

    @RequiresApi(21)
    override fun cancel() {
        request?.cancel()
    }

    @RequiresApi(21)
    override fun getHost(): String? = request?.host

    /**
     * Hands back the wrapped request itself, or null, for callers that need the platform object.
     */
    override fun getOrigin(): Any? = request

    @RequiresApi(21)
    override fun proceed(privateKey: PrivateKey?, chain: Array<X509Certificate?>?) {
        request?.proceed(privateKey, chain)
    }

    @RequiresApi(21)
    override fun getPort(): Int = request?.port ?: -1

    @RequiresApi(21)
    override fun getPrincipals(): Array<Principal?>? = request?.principals

    override fun getKeyTypes(): Array<String?>? = request?.keyTypes

    @RequiresApi(21)
    override fun ignore() {
        request?.ignore()
    }

}
