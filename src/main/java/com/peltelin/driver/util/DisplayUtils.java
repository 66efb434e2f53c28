/*
 * Lets screens offset content by the status bar. shouldApplyTopMargin is true from API 19 on, and
 * getTopMargin returns StatusBarUtil's height without checking the version, so callers check
 * shouldApplyTopMargin first.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.os.Build;

/**
 * Top margin of views drawn under a translucent status bar: the status bar's height, applied
 * where the system draws the status bar over the content (KitKat and later).
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static boolean shouldApplyTopMargin() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getTopMargin(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
