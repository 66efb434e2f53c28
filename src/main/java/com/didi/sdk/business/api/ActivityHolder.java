/*
 * Singleton that asks ActivityTracker for the current activity each time and keeps no reference of
 * its own.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * The screen on top (ActivityTracker's current activity) for code that shows fragments on it.
 */
public final class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    private ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    /** The activity on top, or null when there is none. */
    public Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    /** The activity on top, or null when there is none or it holds no fragments. */
    public FragmentActivity getTopActivity() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // instanceof is false for null as well, so both no activity and a plain Activity give
        // null; the cast runs only for a FragmentActivity.
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }
}
