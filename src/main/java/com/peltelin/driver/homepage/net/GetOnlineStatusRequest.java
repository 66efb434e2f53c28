/*
 * Sends a parameterless request on the status path through the shared NetRequestManager and hands
 * the reply to a ResponseListener. The method returns whatever sendRequest returns.
 */
package com.peltelin.driver.homepage.net;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.ResponseListener;

/**
 * Asks the backend whether the driver is online (dGetOnlineStatus).
 */
public final class GetOnlineStatusRequest {
    static final String PATH = "dGetOnlineStatus/index";

    /**
     * listener must be non-null, since both branches call it without a check.
     */
    public Object send(final ResponseListener<OnlineStateServiceProvider.GetOnlineStatusResponse> listener) {
        NetParam param = new NetParam.Builder().setPath(PATH).build();
        return NetRequestManager.getInstance().sendRequest(param,
                new NetRequestCallback<OnlineStateServiceProvider.GetOnlineStatusResponse>() {
                    @Override
                    public void onReceiveResponse(String serialId, OnlineStateServiceProvider.GetOnlineStatusResponse reply) {
                        // The serial id from the network layer is passed on as the listener's tag.
                        listener.onSuccess(serialId, reply);
                    }

                    @Override
                    public void onReceiveError(String serialId, BaseNetResponse reply) {
                        listener.onFailure(serialId, reply);
                    }
                });
    }
}
