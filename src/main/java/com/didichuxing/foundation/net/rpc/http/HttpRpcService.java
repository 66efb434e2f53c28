/*
 * Adds nothing to HttpRpcClient but a constructor that stores the given Context.
 */
package com.didichuxing.foundation.net.rpc.http;

import android.content.Context;

/**
 * The HTTP client that RpcServiceFactory.createService("http") gives, bound to the factory's
 * context (the settings service keeps one): an HttpRpcClient with the default timeouts.
 */
public class HttpRpcService extends HttpRpcClient {

    private final Context context;

    public HttpRpcService(Context context) {
        this.context = context;
    }
}
