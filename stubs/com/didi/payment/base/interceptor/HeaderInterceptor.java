/*
 * Stand-in for the payment SDK's header interceptor (payment can't be had here, and there is no
 * pay session whose headers it would add): each request goes on unchanged.
 */
package com.didi.payment.base.interceptor;

import com.didichuxing.foundation.net.rpc.http.Request;
import com.didichuxing.foundation.net.rpc.http.Response;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class HeaderInterceptor implements RpcInterceptor<Request, Response> {
    @Override
    public Response intercept(RpcChain<Request, Response> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
