/*
 * Applies a fetched online status to CarStatusManager. It records how the start came about and
 * brings the collecting flag and collection itself in line with the answer. Listeners are notified
 * and the broadcast is sent only when the answer differs from the previous flag.
 */
package com.peltelin.driver.homepage.manager;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;

/**
 * The backend's answer to "is the driver online": location collection follows it; a state other than
 * the app's is told to the listeners and announced by the status broadcast (ONLINE_ACTION or
 * OFFLINE_ACTION).
 */
final class OnlineStatusFetchCallback implements ResponseListener<OnlineStateServiceProvider.GetOnlineStatusResponse> {
    private final CarStatusManager manager;

    OnlineStatusFetchCallback(CarStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String tag, OnlineStateServiceProvider.GetOnlineStatusResponse response) {
        // A missing answer or a nonzero errno leaves every state as it was.
        if (response == null || response.errno != 0) {
            return;
        }
        // The nested data wins when present. For example, data.isOnline 0 with a top-level
        // isOnline of 1 reads as offline. Any value other than 1 counts as offline.
        boolean online = response.data != null ? response.data.isOnline == 1 : response.isOnline == 1;
        // Compared before setLocationCollecting overwrites the flag, so these two lines must keep
        // their order.
        boolean changed = online != manager.isLocationCollecting();
        manager.setStartOffWay(CarStatusManager.StartOffWay.GET_ONLINE);
        manager.setLocationCollecting(online);
        // Collection is switched even when the state did not change.
        manager.switchCollect(online);
        if (!changed) {
            return;
        }
        if (online) {
            manager.notifyOnline(response);
        } else {
            manager.notifyOffline(response);
        }
        manager.sendStatusBroadcast(online, response);
    }

    /**
     * Network failures are ignored, and the current state is kept.
     */
    @Override
    public void onFailure(String tag, BaseNetResponse response) {
    }
}
