package com.didichuxing.foundation.rpc;

/**
 * The answer to an RPC request, as the interceptors of the network stage hand it back.
 */
public interface RpcResponse {
}
