/*
 * Adapts the RPC service callback to two abstract handlers. onSuccess passes the result to
 * handleSuccess, and onFailure passes its IOException to handleFailure, which accepts any
 * Throwable.
 */
package rpc;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class RpcCallback<T> implements RpcService.Callback<T> {

    @Override
    public void onFailure(IOException e) {
        handleFailure(e);
    }

    @Override
    public void onSuccess(T result) {
        handleSuccess(result);
    }

    /**
     * 请求成功
     */
    public abstract void handleSuccess(T t);

    /**
     * 请求失败
     */
    public abstract void handleFailure(Throwable throwable);
}
