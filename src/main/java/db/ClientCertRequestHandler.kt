/*
 * Wraps an engine's client-certificate request: the web layer reads host, port, accepted issuers
 * and key types, then answers with proceed, cancel or ignore.
 */
package db

import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * A server's request for the client's certificate as the app's web layer handles it, over the
 * engine's own request object (getOrigin).
 */
interface ClientCertRequestHandler {

    fun cancel()

    fun getHost(): String?

    fun getOrigin(): Any?

    fun proceed(privateKey: PrivateKey?, chain: Array<X509Certificate?>?)

    fun getPort(): Int

    fun getPrincipals(): Array<Principal?>?

    fun getKeyTypes(): Array<String?>?

    fun ignore()
}
