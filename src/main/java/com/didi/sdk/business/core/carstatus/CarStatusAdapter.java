/*
 * Wraps one ICarStatusListener so CarStatusManager can store a single adapter type. The handle
 * methods turn a raw set-online-status response into a success flag and pass it to the final on
 * methods, which forward only when a listener was given.
 */
package com.didi.sdk.business.core.carstatus;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;

class CarStatusAdapter implements CarStatusManager.ICarStatusListener {

    public final CarStatusManager.ICarStatusListener listener;

    public CarStatusAdapter() {
        this(null);
    }

    public CarStatusAdapter(CarStatusManager.ICarStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onStartOff(boolean success, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
        if (listener != null) {
            listener.onStartOff(success, response);
        }
    }

    public void handleStartOffResult(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
        // Success needs a non-null response with errno 0, so the null sent after network errors
        // reports false.
        onStartOff(response != null && response.errno == 0, response);
    }

    @Override
    public final void onEndOff(boolean success, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
        if (listener != null) {
            listener.onEndOff(success, response);
        }
    }

    public void handleEndOffResult(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
        onEndOff(response != null && response.errno == 0, response);
    }

}
