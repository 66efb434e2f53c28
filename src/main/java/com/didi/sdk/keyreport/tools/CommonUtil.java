/*
 * Keeps the night mode as process-wide state that the report's views read when they draw. Also
 * offers checks on type keys and activities that accept null.
 */
package com.didi.sdk.keyreport.tools;

import android.app.Activity;
import android.text.TextUtils;

/**
 * The key report's small helpers: the day or night mode its views are drawn in, event types as
 * keys, and whether a page is gone.
 */
public final class CommonUtil {

    /**
     * volatile, so a mode set on one thread is seen by a view drawing on another.
     */
    private static volatile boolean sNightMode;

    private CommonUtil() {
    }

    public static void setNightMode(boolean nightMode) {
        sNightMode = nightMode;
    }

    public static boolean isNightMode() {
        return sNightMode;
    }

    /** An event type as a key: trimmed, and "" for none (null, blank or the text "null"). */
    public static String normalizeType(String type) {
        if (type == null) {
            return "";
        }
        String trimmed = type.trim();
        // For example, " bus " gives "bus", while " null " and "   " give "".
        return TextUtils.isEmpty(trimmed) || "null".equals(trimmed) ? "" : trimmed;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // Null counts as destroyed, so callers need no null check of their own before using the
        // activity.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
