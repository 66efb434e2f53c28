package com.didichuxing.foundation.rpc;

/**
 * An interceptor of the network stage: it sees the request just before it is sent.
 */
public interface RpcNetworkInterceptor<Req, Resp> extends RpcInterceptor<Req, Resp> {
}
