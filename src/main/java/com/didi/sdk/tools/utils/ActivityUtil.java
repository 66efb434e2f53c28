/*
 * Three public names share one check, isInvalid, so a change to it reaches the callers of every
 * name.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;

/**
 * Whether an activity can no longer show UI: null, finishing or destroyed.
 */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    public static boolean isInvalid(Activity activity) {
        // The null test comes first, so a null activity returns true without any method being
        // called on it.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isActivityUnavailable(Activity activity) {
        return isInvalid(activity);
    }
}
