package com.didi.sdk.tools.utils;

import android.app.Activity;

/**
 * Whether an activity can still show anything.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** True for no activity, or one that is finishing or destroyed. */
    public static boolean isActivityDead(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
