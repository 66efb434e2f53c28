/*
 * Writes debug-level lines for the trace SDK to the platform log under one fixed tag, through a
 * single eagerly created instance.
 */
package com.telvevan.common.tracesdk;

import android.util.Log;

/**
 * The trace SDK's log, over the platform log.
 */
public final class TraceLog {
    private static final String TAG = "TraceSDK";
    private static final TraceLog INSTANCE = new TraceLog();

    private TraceLog() {
    }

    public static TraceLog getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.d(TAG, msg);
    }
}
