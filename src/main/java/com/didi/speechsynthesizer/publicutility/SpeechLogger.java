/*
 * Static logger that checks each message's priority against one shared level before handing it to
 * android.util.Log.println. Every public method goes through log, and debug and error are aliases
 * of logD and logE with the default tag.
 */
package com.didi.speechsynthesizer.publicutility;

import android.util.Log;

/**
 * Log of the speech engines: lines at or above the log level go to the system log under the tag
 * "Speech" (or the given tag).
 */
public final class SpeechLogger {
    private static final String TAG = "Speech";
    /**
     * volatile, so every thread reads the current level; at the DEBUG level it starts with, logV
     * lines are dropped, since VERBOSE ranks below DEBUG.
     */
    private static volatile int logLevel = Log.DEBUG;

    private SpeechLogger() {
    }

    public static int getLogLevel() {
        return logLevel;
    }

    private static void log(int priority, String tag, String message) {
        if (priority >= logLevel) {
            // String.valueOf turns a null message into the text null before it is logged.
            Log.println(priority, tag, String.valueOf(message));
        }
    }

    public static void logV(String message) {
        log(Log.VERBOSE, TAG, message);
    }

    public static void logD(String message) {
        log(Log.DEBUG, TAG, message);
    }

    public static void logD(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void logI(String message) {
        log(Log.INFO, TAG, message);
    }

    public static void logI(String tag, String message) {
        log(Log.INFO, tag, message);
    }

    public static void logW(String message) {
        log(Log.WARN, TAG, message);
    }

    public static void logE(String message) {
        log(Log.ERROR, TAG, message);
    }

    public static void logE(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    public static void debug(String message) {
        logD(message);
    }

    public static void error(String message) {
        logE(message);
    }
}
