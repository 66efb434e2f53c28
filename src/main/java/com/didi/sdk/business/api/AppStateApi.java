/*
 * Singleton answering whether the app is in the background as the negation of DriverApplication's
 * foreground check, read fresh on each call.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Whether the app is in front of the driver.
 */
public final class AppStateApi {
    private static final AppStateApi INSTANCE = new AppStateApi();

    private AppStateApi() {
    }

    public static AppStateApi getInstance() {
        return INSTANCE;
    }

    public boolean isInBackground() {
        return !DriverApplication.getInstance().isRunningInForeground();
    }
}
