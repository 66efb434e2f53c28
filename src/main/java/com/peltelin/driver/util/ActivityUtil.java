/*
 * Forwards the finished check to ActivityHelper and does nothing else.
 */
package com.peltelin.driver.util;

import android.app.Activity;

/**
 * Whether an activity can still be used for UI work (ActivityHelper's check).
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    public static boolean isActivityFinished(Activity activity) {
        return ActivityHelper.isActivityFinished(activity);
    }
}
