/*
 * Wraps a ClientCertRequest and forwards every call unchanged to the delegate, so answering the
 * certificate challenge with proceed, ignore or cancel acts on the wrapped request.
 */
package db

import android.content.Context
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

class ClientCertRequestWrapper(
    private val delegate: ClientCertRequest,
    context: Context
) : ClientCertRequest {
    override fun cancel() {
        return delegate.cancel()
    }

    override fun getHost(): String? {
        return delegate.getHost()
    }

    override fun getResult(): Any? {
        return delegate.getResult()
    }

    /**
     * Both arguments pass through exactly as given, including null, so the delegate decides what a
     * null key or chain means.
     */
    override fun proceed(privateKey: PrivateKey?, certificateChain: Array<X509Certificate?>?) {
        return delegate.proceed(privateKey, certificateChain)
    }

    override fun getPort(): Int {
        return delegate.getPort()
    }

    override fun getAcceptedIssuers(): Array<Principal?>? {
        return delegate.getAcceptedIssuers()
    }

    override fun getKeyTypes(): Array<String?>? {
        return delegate.getKeyTypes()
    }

    override fun ignore() {
        return delegate.ignore()
    }
}
