package com.didi.sdk.business.api;

import com.didi.sdk.business.api.serving.ServingManager;

/**
 * Brings the serving status up to date after the server changed it.
 */
public final class StatusSyncServiceProvider {
    private static final StatusSyncServiceProvider INSTANCE = new StatusSyncServiceProvider();

    private StatusSyncServiceProvider() {
    }

    public static StatusSyncServiceProvider getInstance() {
        return INSTANCE;
    }

    public void sync() {
        ServingManager.getInstance().getStatusController().refresh(null);
    }
}
