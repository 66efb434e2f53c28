/*
 * Builds a TLS socket factory whose only trust manager is a CertTrustManager built around one
 * certificate parsed from text. The constructor parses the certificate, wraps it in that trust
 * manager, initialises an SSLContext with it, and keeps the resulting factory, which is exposed
 * both as a public field and through the getter.
 */
package app.ssl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class CertSslSocketFactory {
    public final SSLSocketFactory socketFactory;
    public final CertTrustManager trustManager;

    public CertSslSocketFactory(String certDataBuff) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        this.trustManager = new CertTrustManager(parseCertificate(certDataBuff));
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // A null key manager array means no client certificate is offered, and a null SecureRandom
        // lets the provider pick its default source.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        this.socketFactory = sslContext.getSocketFactory();
    }

    /**
     * Returns null for null or blank input and also when parsing fails, because any exception is
     * printed and swallowed, so callers cannot tell these cases apart.
     */
    public static X509Certificate parseCertificate(String certDataBuff) {
        if (certDataBuff == null || certDataBuff.trim().isEmpty()) {
            return null;
        }

        // getBytes uses the platform default charset to turn the text into the bytes the
        // certificate factory reads.
        InputStream inputStream = new ByteArrayInputStream(certDataBuff.getBytes());
        X509Certificate cert = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) certificateFactory.generateCertificate(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Throwable e) {
            }
        }

        return cert;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }
}
