/*
 * X509TrustManager for one named host. Client checks and the accepted issuers go straight to the
 * platform's trust manager, while server checks go through X509TrustManagerExtensions with the
 * host, so the platform can apply rules that depend on the host.
 */
package app.net2;

import android.net.http.X509TrustManagerExtensions;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import app.ssl.CertTrustManager;

/**
 * Trusts a server's chain for one host (TlsContextHolder's trust manager): the platform's trust
 * manager checks it with the host's own rules (X509TrustManagerExtensions).
 */
public class HostTrustManager implements X509TrustManager {

    public final String host;
    public final X509TrustManager delegate;

    /**
     * Throws NoSuchAlgorithmException or KeyStoreException when the platform's trust manager
     * cannot be set up, so no instance exists without a delegate.
     */
    public HostTrustManager(String host) throws NoSuchAlgorithmException, KeyStoreException {
        this.host = host;
        // The platform's trust manager, as CertTrustManager finds it without a certificate of its own.
        this.delegate = new CertTrustManager(null).delegate;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Wraps the delegate anew on each call; passing the host is what makes the check depend on
        // the host, and a failed check reaches the TLS handshake as CertificateException.
        new X509TrustManagerExtensions(delegate).checkServerTrusted(chain, authType, host);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
