/*
 * Each intercept gets a chain already pointing past itself, and proceed hands the request, changed
 * or not, onward and returns what comes back.
 */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * Sees each RPC request on its way out and may change it, or the response, in the chain.
 */
public interface RpcInterceptor<Req, Resp> {

    Resp intercept(RpcChain<Req, Resp> chain) throws IOException;

    /**
     * The request as it stands and the rest of the chain.
     */
    interface RpcChain<Req, Resp> {

        Req getRequest();

        Resp proceed(Req request) throws IOException;
    }
}
