package com.didi.sdk.business.api;

import android.app.Activity;

import com.peltelin.driver.gsui.base.ActivityStack;

/**
 * Tells whether an activity is the screen the app tracks as current (ActivityStack's current activity).
 */
public final class ActivityTrackerApi {
    private static final ActivityTrackerApi INSTANCE = new ActivityTrackerApi();

    private ActivityTrackerApi() {
    }

    public static ActivityTrackerApi getInstance() {
        return INSTANCE;
    }

    public boolean isTracked(Activity activity) {
        return activity != null && activity == ActivityStack.getInstance().getCurrentActivity();
    }
}
