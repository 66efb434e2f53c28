/*
 * Static log helpers: fi always logs at info level, while d logs at debug level only while the
 * public DEBUG flag is true.
 */
package com.kf.universal.base.log;

import android.util.Log;

/**
 * The pay SDK's log: fi is kept (info level), d only while debugging.
 */
public final class LogUtil {

    public static boolean DEBUG = false;

    private LogUtil() {
    }

    public static void fi(String tag, String msg) {
        // String.valueOf turns a null message into the text null.
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
