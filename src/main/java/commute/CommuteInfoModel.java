/*
 * Fetches and updates commute settings. Each call turns a CommuteParam into a parameter map and
 * sends it through an RPC service that is built once per model. Both calls pass their outcome
 * through answer, which relays success and failure unchanged to the caller's HttpCallback.
 */
package commute;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.sdk.address.util.UrlConstants;
import com.sdk.poibase.model.commute.CommuteParam;
import com.sdk.poibase.model.commute.CommuteResult;

import java.io.IOException;

import http.HttpCallback;

/**
 * Reads and changes the driver's commute settings on the address server.
 */
public class CommuteInfoModel {
    private final Context context;
    private final CommuteRpcService service;

    public CommuteInfoModel(Context context) {
        // Holds the application context, not the one passed in, so the model does not keep an
        // activity alive; this same context builds the parameter maps.
        this.context = context.getApplicationContext();
        this.service = new RpcServiceFactory(this.context)
                .newRpcService(CommuteRpcService.class, UrlConstants.getCommonBaseUrl());
    }

    public void getCommuteInfo(CommuteParam param, HttpCallback<CommuteResult> callback) {
        service.getCommuteInfo(param.buildParamMap(context), answer(callback));
    }

    public void updateCommuteInfo(CommuteParam param, HttpCallback<CommuteResult> callback) {
        service.updateCommuteInfo(param.buildParamMap(context), answer(callback));
    }

    /**
     * Adapts one callback type to the other; the callback is not checked for null and is called
     * only when a reply or a failure arrives.
     */
    private static RpcService.Callback<CommuteResult> answer(final HttpCallback<CommuteResult> callback) {
        return new RpcService.Callback<CommuteResult>() {
            @Override
            public void onSuccess(CommuteResult result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailure(e);
            }
        };
    }
}
