/*
 * Keeps its own copy of the dead-activity check rather than calling ActivityUtil, and adds a
 * setter for BaseRawActivity's mInitialized flag.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * Whether an activity can still show anything, and readying a screen.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** True for no activity, or one that is finishing or destroyed. */
    public static boolean isActivityDead(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Marks one of the app's screens as readied (BaseRawActivity.mInitialized). */
    public static void init(Activity activity) {
        // Other activities are left alone, and a null activity fails instanceof, so it is skipped
        // as well.
        if (activity instanceof BaseRawActivity) {
            ((BaseRawActivity) activity).mInitialized = true;
        }
    }
}
