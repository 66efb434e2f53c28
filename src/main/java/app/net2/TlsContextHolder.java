/*
 * Lazily builds and caches a TLS SSLContext for one host, initialised with a HostTrustManager for
 * that host.
 */
package app.net2;

import java.io.IOException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class TlsContextHolder {
	public SSLContext sslContext = null;
	public String host;

	public TlsContextHolder(String host) {
		this.host = host;
	}

	public static SSLContext createSslContext(String host) throws IOException {
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, new TrustManager[] { new HostTrustManager(host) }, null);
			return sc;
		}

		catch (Exception e) {
			// Any creation or init failure is rethrown as an IOException carrying only the
			// message.
			throw new IOException(e.getMessage());
		}
	}

	@Override
	public boolean equals(Object who) {
		// All instances compare equal and share one hash code, whatever their host.
		return who != null && who.getClass().equals(TlsContextHolder.class);
	}

	@Override
	public int hashCode() {
		return TlsContextHolder.class.hashCode();
	}

	public final SSLContext getSslContext() throws IOException {
		// The first call builds the context and later calls return the cached one.
		if (sslContext == null) {
			sslContext = createSslContext(host);
		}

		return sslContext;
	}
}
