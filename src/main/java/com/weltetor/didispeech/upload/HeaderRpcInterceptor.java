/*
 * Network interceptor that stamps every upload request with the current token, which is held in
 * one shared static field.
 */
package com.weltetor.didispeech.upload;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.Request;
import com.didichuxing.foundation.net.rpc.http.Response;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * Adds the speech server's login token (the "Token" header of its login answer) to each upload
 * request, once one has been fetched.
 */
public class HeaderRpcInterceptor implements RpcInterceptor<Request, Response> {

    public static volatile String token;

    @Override
    public Response intercept(RpcChain<Request, Response> chain) throws IOException {
        Request request = chain.getRequest();
        // Reads the volatile field once, so the check and the header use the same value even if
        // another thread replaces it meanwhile.
        String current = token;
        if (!TextUtils.isEmpty(current)) {
            // Any Token header already on the request is removed first, so exactly one is sent.
            request = request.toBuilder().removeHeader("Token").addHeader("Token", current).build();
        }
        return chain.proceed(request);
    }
}
