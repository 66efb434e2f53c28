/*
 * Builds a PoiService that adapts PoiRpcService: each reverseGeo turns the param into a map and
 * relays the RPC success or failure to the caller's HttpCallback. One RPC proxy is made per
 * createInstance call and is shared by all calls on the returned service.
 */
package poiservice;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.sdk.address.util.UrlConstants;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.IOException;

import httpclient.HttpCallback;

/**
 * The place service on the place server.
 */
public final class PoiServiceFactory {

    private PoiServiceFactory() {
    }

    public static PoiService createInstance(Context context) {
        // The application context is kept rather than the one passed in, so an activity passed in
        // is not held by the returned service.
        final Context appContext = context.getApplicationContext();
        final PoiRpcService service = new RpcServiceFactory(appContext)
                .newRpcService(PoiRpcService.class, UrlConstants.POI_BASE_URL);
        return new PoiService() {
            @Override
            public void reverseGeo(ReverseGeoParam param, final HttpCallback<ReverseGeoResult> callback) {
                service.reverseGeo(param.buildParamMap(appContext), new RpcService.Callback<ReverseGeoResult>() {
                    @Override
                    public void onSuccess(ReverseGeoResult result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        callback.onFail(e);
                    }
                });
            }
        };
    }
}
