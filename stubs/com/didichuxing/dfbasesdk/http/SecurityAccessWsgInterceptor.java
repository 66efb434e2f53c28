/*
 * Stand-in for the face and eID base SDK's security gateway interceptor (the gateway's security
 * library can't be had here): each request goes on unchanged.
 */
package com.didichuxing.dfbasesdk.http;

import com.didichuxing.foundation.net.rpc.http.Request;
import com.didichuxing.foundation.net.rpc.http.Response;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class SecurityAccessWsgInterceptor implements RpcInterceptor<Request, Response> {
    @Override
    public Response intercept(RpcChain<Request, Response> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
