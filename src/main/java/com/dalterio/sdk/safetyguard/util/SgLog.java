/*
 * Thin wrappers over android.util.Log that prefix every tag; for example, tag DrvClickEvent logs
 * as SafetyGuard-DrvClickEvent.
 */
package com.dalterio.sdk.safetyguard.util;

import android.util.Log;

/**
 * The safety guard's log, under one tag prefix.
 */
public final class SgLog {

    private static final String PREFIX = "SafetyGuard-";

    private SgLog() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", so Log never receives null.
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, String.valueOf(msg), t);
    }
}
