package com.didichuxing.foundation.net.rpc.http;

import android.content.Context;

/**
 * The HTTP client that RpcServiceFactory.createService("http") gives, bound to the factory's
 * context (the settings service keeps one). No member of it is called by a built file.
 */
public class HttpRpcService {

    private final Context context;

    public HttpRpcService(Context context) {
        this.context = context;
    }
}
