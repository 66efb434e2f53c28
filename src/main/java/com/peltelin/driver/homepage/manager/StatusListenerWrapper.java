/*
 * Wraps a StatusListener and passes its two calls through unchanged. It adds helpers that turn
 * set-status and get-status replies into those calls, each with a fixed or derived isOnline flag.
 */
package com.peltelin.driver.homepage.manager;

import com.didi.sdk.business.api.OnlineStateServiceProvider;

/**
 * Turns the backend's online answers into the start and stop calls of a StatusListener.
 */
class StatusListenerWrapper implements CarStatusManager.StatusListener {
    private final CarStatusManager.StatusListener listener;

    StatusListenerWrapper(CarStatusManager.StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStatusStopped(boolean isOnline) {
        listener.onStatusStopped(isOnline);
    }

    @Override
    public void onStatusStarted(boolean isOnline) {
        listener.onStatusStarted(isOnline);
    }

    /** An answer to going online; null or an error leaves the driver offline. */
    void onOnlineResponse(OnlineStateServiceProvider.SetOnlineStatusResponse response) {
        // With errno 0 this calls onStatusStarted(true); with errno 1 or a null reply it calls
        // onStatusStarted(false).
        onStatusStarted(response != null && response.errno == 0);
    }

    /** An answer to going offline; null or an error leaves the driver online. */
    void onOfflineResponse(OnlineStateServiceProvider.SetOnlineStatusResponse response) {
        // The flag means isOnline: errno 0 gives onStatusStopped(false), while a null reply or a
        // nonzero errno passes true.
        onStatusStopped(response == null || response.errno != 0);
    }

    /**
     * The response is not read; being told the driver is online always reports true.
     */
    void onOnlineStatus(OnlineStateServiceProvider.GetOnlineStatusResponse response) {
        onStatusStarted(true);
    }

    /**
     * The response is not read here either; false is always passed.
     */
    void onOfflineStatus(OnlineStateServiceProvider.GetOnlineStatusResponse response) {
        onStatusStopped(false);
    }
}
