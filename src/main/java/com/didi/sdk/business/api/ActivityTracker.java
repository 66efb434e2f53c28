/*
 * Singleton that reads the current activity from ActivityStack on every call and keeps no state of
 * its own.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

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

    /**
     * The current screen when it is a FragmentActivity (all the app's screens are), else null.
     */
    public FragmentActivity getTopActivity() {
        Activity activity = getCurrentActivity();
        // instanceof is false for null, so a missing activity and a non-fragment activity both
        // return null.
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }
}
