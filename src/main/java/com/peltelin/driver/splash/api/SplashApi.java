/*
 * Sends one request with only the path set and no extra parameters; the reply reaches the callback
 * as an NSplashResponse.
 */
package com.peltelin.driver.splash.api;

import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.nmodel.NSplashResponse;

/**
 * Asks the backend for the splash screens to show.
 */
public final class SplashApi {
    static final String PATH = "dGetSplashScreen";

    public Object requestSplash(NetRequestCallback<NSplashResponse> callback) {
        NetParam param = new NetParam.Builder()
                .setPath(PATH)
                .build();
        // Returns the network manager's handle for the request.
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }
}
