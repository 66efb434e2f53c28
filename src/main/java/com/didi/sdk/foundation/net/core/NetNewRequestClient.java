/*
 * send chooses a handler on each call: GET goes to SimpleGetRequestHandler, every other type,
 * POST_JSON included, to PostNewFileRequestHandler. All requests share one OkHttpClient built with
 * OkHttp's defaults.
 */
package com.didi.sdk.foundation.net.core;

import android.content.Context;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The new request client: GET goes through GetRequestHandler, the other kinds send their params as
 * a multipart body (PostNewFileRequestHandler). The built request is its tag.
 */
public class NetNewRequestClient {

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();

    public NetNewRequestClient(Context context) {
        this.context = context;
    }

    public Object send(NetRequestType type, String url, Map<String, String> headers, Map<String, Object> params,
                       NetRequestClient.Callback callback) {
        // A new handler per send, so no handler state carries over between requests.
        NetNewRequestHandler handler = type == NetRequestType.GET ? new SimpleGetRequestHandler() : new PostNewFileRequestHandler();
        return handler.buildRequest(client, url, headers, params, callback);
    }
}
