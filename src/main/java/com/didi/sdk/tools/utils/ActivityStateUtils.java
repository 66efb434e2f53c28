/*
 * A single delegate whose answer comes from ActivityUtil.isInvalid, so both names always agree.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;

/**
 * Whether an activity can no longer show UI, under the name the image requests use
 * (see {@link ActivityUtil}).
 */
public final class ActivityStateUtils {
    private ActivityStateUtils() {
    }

    public static boolean isActivityUnavailable(Activity activity) {
        return ActivityUtil.isActivityUnavailable(activity);
    }
}
