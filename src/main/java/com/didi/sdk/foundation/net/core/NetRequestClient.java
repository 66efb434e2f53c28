/*
 * One OkHttpClient with 15-second connect and read timeouts serves each send; addInterceptor swaps
 * in a rebuilt copy, so calls created earlier keep the older interceptor list. send builds through
 * buildRequest and enqueues, and cancelRequest takes back what it returned.
 */
package com.didi.sdk.foundation.net.core;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the net layer's requests over OkHttp: GET puts the params in the query, POST form-encodes
 * them, POST_JSON sends them as a JSON object. The call is the request's tag.
 */
public class NetRequestClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Context context;

    private OkHttpClient client;

    public NetRequestClient(Context context) {
        this.context = context;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public Context getContext() {
        return context;
    }

    public synchronized void addInterceptor(Interceptor interceptor) {
        // newBuilder shares the connection pool and dispatcher, so the rebuilt client reuses open
        // connections.
        client = client.newBuilder().addInterceptor(interceptor).build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Object send(NetRequestType type, String url, Map<String, String> headers, Map<String, Object> params, Callback callback) {
        Request request;
        try {
            // HttpUrl.get and Request.Builder.url throw IllegalArgumentException for an url they
            // can't take, such as one without an http or https scheme.
            request = buildRequest(type, url, headers, params);
        } catch (IllegalArgumentException e) {
            // An url that OkHttp can't take fails like a request that got no answer.
            callback.onFailure(new HttpRpcRequest(url, headers), new IOException(e));
            // Nothing was sent and cancelRequest ignores null; this failure is reported on the
            // caller's thread, real answers on OkHttp's.
            return null;
        }
        Call call = client.newCall(request);
        // OkHttp hands the answer to onResponse or onFailure(Call, IOException) on its dispatcher
        // threads.
        call.enqueue(callback);
        return call;
    }

    static Request buildRequest(NetRequestType type, String url, Map<String, String> headers, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder();
        // OkHttp's addHeader rejects null names and values, so those are skipped; repeated names
        // are kept.
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.addHeader(e.getKey(), e.getValue());
                }
            }
        }
        if (type == NetRequestType.GET) {
            // newBuilder keeps the url's own query: a url ending in /p?a=1 with params {b=2} ends
            // in /p?a=1&b=2.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    // String.valueOf turns a null value into the text null, giving b=null.
                    urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            builder.url(urlBuilder.build()).get();
        } else if (type == NetRequestType.POST_JSON) {
            // Gson writes null params as the body null and {a=1} as {"a":1}.
            builder.url(url).post(RequestBody.create(JSON, new Gson().toJson(params)));
        } else {
            // POST and any other type not matched above are form-encoded; null params give an
            // empty form.
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            builder.url(url).post(form.build());
        }
        return builder.build();
    }

    public void cancelRequest(Object tag) {
        // Only a Call tag is cancelled; anything else, null included, is ignored. OkHttp ends a
        // cancelled enqueued call in onFailure(Call, IOException).
        if (tag instanceof Call) {
            ((Call) tag).cancel();
        }
    }

    /**
     * The answer of one request, in the form of the foundation's http rpc (onSuccess/onFailure with
     * its request and response) or of OkHttp (onResponse/onFailure with the call).
     */
    public abstract static class Callback implements okhttp3.Callback {

        /**
         * Of the four, send calls only onFailure(HttpRpcRequest, IOException), for a rejected url;
         * OkHttp calls the two taking a Call.
         */
        public abstract void onSuccess(HttpRpcResponse response);

        public abstract void onFailure(HttpRpcRequest request, IOException e);

        @Override
        public abstract void onResponse(Call call, Response response);

        @Override
        public abstract void onFailure(Call call, IOException e);
    }
}
