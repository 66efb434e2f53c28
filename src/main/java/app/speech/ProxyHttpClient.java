/*
 * Apache DefaultHttpClient set up for the speech requests, with connect and read timeouts from
 * SpeechConstants, an 8192-byte socket buffer, an optional user agent and no Expect: 100-continue
 * handshake. Callers build it, run requests, then call shutdownConnections; creationTrace stays
 * non-null until then, and finalize logs a leak if that call never came.
 */
package app.speech;

import android.content.Context;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ProxyHttpClient extends DefaultHttpClient {
    public static final int DEFAULT_TIMEOUT_MS = 30000;
    public String userAgent;
    public String proxyHost;

    /**
     * Non-null means the connection manager is still open; the exception is never thrown, only
     * printed in the leak log.
     */
    public RuntimeException creationTrace = new IllegalStateException(
            "ProxyHttpClient created and never closed");

    public ProxyHttpClient(Context context) {
        this(context, null, null);
    }

    public ProxyHttpClient(Context context, DispatcherThread dispatcher) {
        this(context, null, dispatcher);
    }

    public ProxyHttpClient(Context context, String userAgent,
                           DispatcherThread dispatcher) {
        super();
        // getParams builds its parameters through the overridden createHttpParams, so the settings
        // below are added on top of the disabled expect-continue.
        HttpParams params = getParams();
        HttpConnectionParams
                .setConnectionTimeout(params, SpeechConstants.DEFAULT_CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SpeechConstants.DEFAULT_SO_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        if (!TextUtils.isEmpty(userAgent)) {
            HttpProtocolParams.setUserAgent(params, userAgent);
        }
    }

    @Override
    public HttpParams createHttpParams() {
        final HttpParams params = super.createHttpParams();
        // POST bodies are sent at once instead of waiting for a 100 Continue reply.
        HttpProtocolParams.setUseExpectContinue(params, false);
        return params;
    }

    public HttpResponse executeRequest(HttpUriRequest request) throws ClientProtocolException,
            IOException {
        try {
            return execute(request);
        } catch (NullPointerException e) {
            // Rewraps a NullPointerException from the client so callers handle only the declared
            // protocol and IO exceptions.
            throw new ClientProtocolException(e);
        }
    }

    public void shutdownConnections() {
        // Clearing the trace makes a second call a no-op and stops finalize from reporting a leak.
        if (creationTrace != null) {
            getConnectionManager().shutdown();
            creationTrace = null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (creationTrace != null) {
            SpeechLogger.logE("Leak found" + creationTrace.toString());
        }
    }

}
