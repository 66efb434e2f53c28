/*
 * Builds two pairs of trust manager and socket factory, each made on first request and cached in
 * the singleton. A socket factory getter calls its trust manager getter, so asking for a factory
 * first also fills the trust manager. All four getters synchronize on the one instance, so each
 * object is built at most once. A failed build surfaces as IllegalStateException from the getter
 * that started it, and nothing is cached then, so a later call tries again.
 */
package didinet;

import java.security.KeyStore;
import java.util.Enumeration;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS settings of the app's connections: the platform's default trust (every CA the device
 * trusts, user-installed ones included), and the root-CA trust, which takes only the CAs the system
 * ships ("system:" entries of the device's CA store; where there is no such store, the runtime's
 * own CA list, which holds only shipped roots).
 */
public class SslConfigProvider {
    private static final SslConfigProvider INSTANCE = new SslConfigProvider();

    /**
     * Each field is null until its getter first runs; only the synchronized getters read or write
     * them.
     */
    private X509TrustManager defaultTrustManager;
    private SSLSocketFactory defaultSocketFactory;
    private X509TrustManager rootTrustManager;
    private SSLSocketFactory rootSocketFactory;

    public static SslConfigProvider getInstance() {
        return INSTANCE;
    }

    public synchronized X509TrustManager getDefaultTrustManager() {
        if (defaultTrustManager == null) {
            defaultTrustManager = trustManagerOf(null);
        }
        return defaultTrustManager;
    }

    public synchronized SSLSocketFactory getDefaultSocketFactory() {
        if (defaultSocketFactory == null) {
            defaultSocketFactory = socketFactoryOf(getDefaultTrustManager());
        }
        return defaultSocketFactory;
    }

    public synchronized X509TrustManager getRootTrustManager() {
        if (rootTrustManager == null) {
            // systemRoots may return null; TrustManagerFactory.init(null) then uses the runtime's
            // default store, so the root manager falls back to that list.
            rootTrustManager = trustManagerOf(systemRoots());
        }
        return rootTrustManager;
    }

    public synchronized SSLSocketFactory getRootSocketFactory() {
        if (rootSocketFactory == null) {
            rootSocketFactory = socketFactoryOf(getRootTrustManager());
        }
        return rootSocketFactory;
    }

    /** The shipped CAs of the device's store, or null (the runtime's own list) without one. */
    static KeyStore systemRoots() {
        try {
            // AndroidCAStore takes no stream or password; on a runtime without it getInstance
            // throws and the catch below returns null.
            KeyStore device = KeyStore.getInstance("AndroidCAStore");
            device.load(null, null);
            // An empty in-memory store of the platform's default type receives the copied entries.
            KeyStore roots = KeyStore.getInstance(KeyStore.getDefaultType());
            roots.load(null, null);
            Enumeration<String> aliases = device.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                // The "system:" prefix marks the CAs shipped with the OS, and "user:" entries,
                // installed by the device user, are skipped. Example: aliases system:abc.0 and
                // user:def.0 give a store holding only system:abc.0.
                if (alias.startsWith("system:")) {
                    roots.setCertificateEntry(alias, device.getCertificate(alias));
                }
            }
            return roots;
        } catch (Exception noDeviceStore) {
            return null;
        }
    }

    private static X509TrustManager trustManagerOf(KeyStore keyStore) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null keyStore makes the factory use the runtime's default trust source, which is
            // how getDefaultTrustManager gets the platform trust.
            factory.init(keyStore);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            // This exception is itself caught just below and wrapped, so callers see an
            // IllegalStateException whose cause carries this message.
            throw new IllegalStateException("no X509 trust manager");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SSLSocketFactory socketFactoryOf(X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom takes
            // the platform default.
            context.init(null, new TrustManager[]{trustManager}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
