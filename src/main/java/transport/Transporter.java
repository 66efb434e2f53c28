/*
 * Supplies the socket factories, trust manager and hostname verifier that a client builds its
 * connections from; these are four independent getters, and no state is held here.
 */
package transport;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * The sockets, TLS trust and host checks that an RPC service's requests are sent with.
 */
public interface Transporter {

    SSLSocketFactory getSslSocketFactory();

    TrustManager getTrustManager();

    SocketFactory getSocketFactory();

    HostnameVerifier getHostnameVerifier();
}
