package com.didi.sdk.business.api;

import android.app.Activity;

import com.peltelin.driver.gsui.base.ActivityStack;

/**
 * The screen the driver sees now, for code that opens dialogs on it (the app's screens are kept in
 * ActivityStack).
 */
public final class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return ActivityStack.getInstance().getCurrentActivity();
    }
}
