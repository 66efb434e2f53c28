/*
 * Builds a request on the set-status path that carries the status as online_status. It forwards
 * both outcomes of NetRequestManager to the given ResponseListener, with the serial id becoming
 * the tag.
 */
package com.peltelin.driver.homepage.net;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.ResponseListener;

/**
 * Tells the backend that the driver goes online (1) or offline (0) (dSetOnlineStatus).
 */
public final class SetOnlineStatusRequest {
    static final String PATH = "dSetOnlineStatus/index";

    /**
     * onlineStatus is sent as given, and nothing here limits it to 0 or 1. The method returns
     * whatever sendRequest returns, and listener must be non-null.
     */
    public Object send(int onlineStatus,
                       final ResponseListener<OnlineStateServiceProvider.SetOnlineStatusResponse> listener) {
        NetParam param = new NetParam.Builder()
                .setPath(PATH)
                .addParam("online_status", onlineStatus)
                .build();
        return NetRequestManager.getInstance().sendRequest(param,
                new NetRequestCallback<OnlineStateServiceProvider.SetOnlineStatusResponse>() {
                    @Override
                    public void onReceiveResponse(String serialId, OnlineStateServiceProvider.SetOnlineStatusResponse reply) {
                        listener.onSuccess(serialId, reply);
                    }

                    @Override
                    public void onReceiveError(String serialId, BaseNetResponse reply) {
                        // Errors arrive as a plain BaseNetResponse rather than the typed reply, so
                        // listeners can read only base fields there.
                        listener.onFailure(serialId, reply);
                    }
                });
    }
}
