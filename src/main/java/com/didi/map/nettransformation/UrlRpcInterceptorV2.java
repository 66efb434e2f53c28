/*
 * Runs once per request in the rpc chain and forwards a copy with its address rewritten.
 */
package com.didi.map.nettransformation;

import com.didichuxing.foundation.net.rpc.http.Request;
import com.didichuxing.foundation.net.rpc.http.Response;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * The map services' rpc interceptor: as UrlOkInterceptor does for OkHttp, a request goes out over
 * http instead of https while the remote switch is on.
 */
public class UrlRpcInterceptorV2 implements RpcInterceptor<Request, Response> {

    @Override
    public Response intercept(RpcChain<Request, Response> chain) throws IOException {
        Request original = chain.getRequest();
        // The original request is left as is; whether the address changes is decided inside
        // replaceHttpsWithHttp.
        Request request = original.toBuilder()
                .url(UrlOkInterceptor.replaceHttpsWithHttp(original.getUrl()))
                .build();
        return chain.proceed(request);
    }
}
