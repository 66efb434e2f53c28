/*
 * Passes through ActivityUtil.isActivityInvalid, which ends in the same isInvalid check, so the
 * answers always match.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;

/**
 * The SDK's helpers under the name the app's SDK services use.
 */
public final class SdkUtils {
    private SdkUtils() {
    }

    /** Null, finishing or destroyed: the activity can show no UI. */
    public static boolean isActivityInvalid(Activity activity) {
        return ActivityUtil.isActivityInvalid(activity);
    }
}
