/*
 * Static wrappers over android.util.Log. Only log also writes to the NavigationLogger that
 * setLogger stores; the other methods go to the system log alone.
 */
package com.didi.hawaii.log;

import android.util.Log;

import ca.NaviLogger;
import logging.NavigationLogger;

/**
 * Log of the map and navigation engines: each line goes to the system log under its tag, and the
 * debug lines also to the navigation SDK's log sink once the host sets one.
 */
public final class HWLog {
    /**
     * Volatile, so a logger set on one thread is seen by the others. log copies it into a local
     * first, so a reset to null in between cannot fail.
     */
    private static volatile NavigationLogger logger;

    private HWLog() {
    }

    public static void setLogger(NavigationLogger navigationLogger) {
        logger = navigationLogger;
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text "null", which the system log accepts.
        Log.d(tag, String.valueOf(message));
        NavigationLogger sink = logger;
        if (sink != null) {
            sink.onLog(NaviLogger.DEBUG_PRIORITY, tag + ": " + message);
        }
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void fiftyninenvcdvzxzu(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void fiftyninebrjjejao(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    /** A line at the given android.util.Log priority. */
    public static void fiftynineliqdg(int priority, String tag, String message) {
        // Clamps the priority to the VERBOSE..ASSERT range: 1 becomes VERBOSE (2) and 9 becomes
        // ASSERT (7).
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, priority)), tag, String.valueOf(message));
    }
}
