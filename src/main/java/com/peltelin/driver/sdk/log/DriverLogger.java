/*
 * Wraps android.util.Log in one shared instance. Each method picks a log priority and writes under
 * either the fixed tag or a tag the caller passes. The object holds no state beyond those two
 * constants.
 */
package com.peltelin.driver.sdk.log;

import android.util.Log;

/**
 * The app's logger: one instance, writing to the platform log under one tag (or the caller's).
 */
public final class DriverLogger {

    private static final String TAG = "DriverLogger";
    private static final DriverLogger INSTANCE = new DriverLogger();

    private DriverLogger() {
    }

    public static DriverLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same object as getInstance(); both names reach one logger.
     */
    public static DriverLogger getLogger() {
        return INSTANCE;
    }

    /**
     * String.valueOf turns a null message into the text "null", so the platform call never gets a
     * null message; every method below does the same.
     */
    public void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public void severe(String msg) {
        Log.wtf(TAG, String.valueOf(msg));
    }

    /**
     * Same priority and tag as info(msg).
     */
    public void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void log(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }

    /**
     * Logs only the stack trace text, at error priority, with no message of its own.
     */
    public void logThrowable(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }
}
