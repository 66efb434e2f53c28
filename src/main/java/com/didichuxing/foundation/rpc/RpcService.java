/*
 * A call that takes a Callback returns at once, and exactly one of onSuccess or onFailure follows,
 * with any runtime failure arriving as an IOException.
 */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * An interface whose methods are RPC calls: RpcServiceFactory makes its implementation from the
 * annotations on it (Path, QueryParameter, BodyParameter, Serialization, Deserialization, ...).
 */
public interface RpcService {

    /**
     * Hears how one call ended, on the thread its TargetThread names.
     */
    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(IOException e);
    }
}
