/*
 * Stand-in for the face and eID base SDK's request signer (its signing library can't be had
 * here): each request goes on unsigned and unchanged.
 */
package com.didichuxing.dfbasesdk.interceptor;

import com.didichuxing.foundation.net.rpc.http.Request;
import com.didichuxing.foundation.net.rpc.http.Response;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class SignerRpcInterceptor implements RpcInterceptor<Request, Response> {
    @Override
    public Response intercept(RpcChain<Request, Response> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
