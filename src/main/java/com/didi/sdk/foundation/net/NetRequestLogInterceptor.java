/*
 * Both interceptors join requestClient only through install(), and each addInterceptor rebuilds
 * the client, so calls created before install() are neither checked nor logged.
 */
package com.didi.sdk.foundation.net;

import com.didi.sdk.foundation.net.biz.BackgroundNetInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request of the request client with its answer's code and time, and puts the
 * background check in front of it.
 */
public final class NetRequestLogInterceptor implements Interceptor {

    public static void install() {
        // Before requestClient exists nothing is added, and each call adds one more pair.
        if (NetRequestManager.getInstance().requestClient != null) {
            NetRequestManager.getInstance().requestClient.addInterceptor(new BackgroundNetInterceptor());
            NetRequestManager.getInstance().requestClient.addInterceptor(new NetRequestLogInterceptor());
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The time covers the rest of the chain, network included, until the response headers are
        // in.
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            NetSpiDepsApi.logDebug(request.method() + " " + request.url() + " -> " + response.code()
                    + " (" + (System.currentTimeMillis() - start) + " ms)");
            return response;
        } catch (IOException e) {
            NetSpiDepsApi.logWarn(request.method() + " " + request.url() + " failed", e);
            // Rethrown so the request's callback still sees the failure; exceptions of other types
            // pass without a log line.
            throw e;
        }
    }
}
