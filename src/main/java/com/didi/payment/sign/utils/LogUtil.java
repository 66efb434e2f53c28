/*
 * Wrappers over android.util.Log at debug and info level for the signing module.
 */
package com.didi.payment.sign.utils;

import android.util.Log;

/**
 * The signing module's log: d for debugging, fi for the lines kept as information.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void fi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
