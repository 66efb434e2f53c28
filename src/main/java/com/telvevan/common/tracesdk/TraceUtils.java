/*
 * Picks the prefix for trace log file names: the package name, or the fixed word "trace" when no
 * context is given.
 */
package com.telvevan.common.tracesdk;

import android.content.Context;

/**
 * Names of the trace SDK's log files: each starts with the app's package name.
 */
public class TraceUtils {

    public static String getLogPrefix(Context context) {
        return context == null ? "trace" : context.getPackageName();
    }
}
