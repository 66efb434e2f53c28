/*
 * As activity lifecycle callbacks, it uses each activity resume to keep the city id stored by
 * CityIdUtil fresh. On a resume it asks the shared CityIdUtil whether a refresh is due and, if so,
 * starts a fetch. It holds no state beyond that CityIdUtil.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Asks for the city id again whenever a screen comes to the front and the kept one is missing or
 * older than the refresh interval.
 */
final class CityIdLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private final CityIdUtil util;

    CityIdLifecycleCallback(CityIdUtil util) {
        this.util = util;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on every resume of every activity; whether a fetch starts depends only on
        // shouldRefresh.
        if (util.shouldRefresh()) {
            util.fetchCityId();
        }
    }

    /**
     * The remaining lifecycle events need no action.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
