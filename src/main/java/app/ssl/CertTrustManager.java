/*
 * Builds an X509 trust manager over one certificate, or over the platform's defaults when the
 * certificate is null, and sends every trust check to it. The constructor puts the certificate
 * into a fresh empty key store. It then has the default TrustManagerFactory build managers over
 * that store and keeps the first X509 one as delegate. The three check methods only forward, so a
 * chain that doesn't lead to the certificate fails with the delegate's CertificateException.
 */
package app.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the servers whose chain leads to the given certificate (CertSslSocketFactory's only trust
 * manager); without a certificate (null) it trusts what the platform trusts.
 */
public class CertTrustManager implements X509TrustManager {

    public final X509TrustManager delegate;

    public CertTrustManager(X509Certificate certificate) throws NoSuchAlgorithmException, KeyStoreException {
        KeyStore keyStore = null;
        if (certificate != null) {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                // Loading with a null stream gives an empty, usable store; its checked exceptions
                // are rethrown as KeyStoreException to fit the constructor's throws clause.
                keyStore.load(null, null);
            } catch (java.io.IOException | CertificateException e) {
                throw new KeyStoreException(e);
            }
            keyStore.setCertificateEntry("cert", certificate);
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null store makes the factory use the platform's default trust anchors instead of the
        // single certificate.
        factory.init(keyStore);
        X509TrustManager found = null;
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        if (found == null) {
            throw new KeyStoreException("no X509 trust manager");
        }
        this.delegate = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
