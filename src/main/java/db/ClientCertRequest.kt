/*
 * Declares a client-certificate request: callers can read the host, port, accepted issuers and key
 * types, and respond with proceed, cancel or ignore.
 */
package db

import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

interface ClientCertRequest : RequestBase {

    fun cancel()

    fun getHost(): String?

    fun proceed(privateKey: PrivateKey?, certificateChain: Array<X509Certificate?>?)

    fun getPort(): Int

    fun getAcceptedIssuers(): Array<Principal?>?

    fun getKeyTypes(): Array<String?>?

    fun ignore()
}
