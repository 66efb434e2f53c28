/*
 * Captures the TLS details of an OkHttp handshake: version, cipher suite name, certificate chains
 * and principals, plus the total encoded size of the peer chain.
 */
package netinfo;

import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.List;

import okhttp3.Handshake;
import okhttp3.TlsVersion;

/**
 *  数据握手信息
 */
public class HandshakeInfo {

    public final TlsVersion tlsVersion;
    public final String cipherSuite;
    public final List<Certificate> peerCertificates;
    public final List<Certificate> localCertificates;
    public final Principal peerPrincipal;
    public Principal localPrincipal;
    public final long peerCertificatesSize;

    public HandshakeInfo(Handshake handshake) {
        tlsVersion = handshake.tlsVersion();
        // Stores the Java name of the suite as a string, not the CipherSuite object.
        cipherSuite = handshake.cipherSuite().javaName();
        peerCertificates = handshake.peerCertificates();
        localCertificates = handshake.localCertificates();
        peerPrincipal = handshake.peerPrincipal();
        localPrincipal = handshake.localPrincipal();
        // Sums each peer certificate's encoded byte length; null certificates, null encodings and
        // encoding failures add nothing, so certificates of 1200 and 900 bytes plus one that fails
        // to encode give 2100.
        long certificateSize = 0L;
        if (!peerCertificates.isEmpty()) {
            for (Certificate certificate : peerCertificates) {
                if (certificate != null) {
                    try {
                        byte[] encoded = certificate.getEncoded();
                        if (encoded != null) {
                            certificateSize += encoded.length;
                        }
                    } catch (CertificateEncodingException e) {
                        //keep going
                    }
                }
            }
        }
        peerCertificatesSize = certificateSize;
    }
}
