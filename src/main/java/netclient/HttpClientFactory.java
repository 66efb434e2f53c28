/*
 * Static only: create returns the very builder it is given, so every setting the caller made stays
 * on it.
 */
package netclient;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

/** Hands out the builder of a client whose timeouts and interceptors a caller has set. */
public final class HttpClientFactory {
    private HttpClientFactory() {
    }

    public static HttpRpcClient.Builder create(HttpRpcClient.Builder builder) {
        return builder;
    }
}
