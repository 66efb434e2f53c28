/*
 * Callback for DataResponse results: each success is passed to NetConfig.dispatchResponse, and
 * failures are dropped unless a subclass overrides onFailure.
 */
package z0;

import com.didi.drivingrecorder.net.http.DataResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class DataResponseCallback<R extends DataResponse> implements RpcService.Callback<R> {
    @Override
    public void onFailure(IOException e) {
    }

    @Override
    public void onSuccess(R result) {
        NetConfig.dispatchResponse(result);
    }
}
