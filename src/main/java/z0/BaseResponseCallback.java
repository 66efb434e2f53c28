/*
 * Base RPC callback for BaseResponse results: each success goes to NetConfig.dispatchResponse, and
 * failures are dropped unless overridden.
 */
package z0;

import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class BaseResponseCallback<T extends BaseResponse> implements RpcService.Callback<T> {
    @Override
    public void onFailure(IOException e) {
    }

    @Override
    public void onSuccess(T t) {
        NetConfig.dispatchResponse(t);
    }
}
