/*
 * Background work goes to Schedulers' single serial thread, so tasks run one at a time;
 * main-thread work runs at once when the caller is already there.
 */
package com.didi.sdk.tools.utils;

/**
 * Runs work in the background or on the main thread (through Schedulers).
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void runInBackground(Runnable task) {
        Schedulers.runInBackground(task);
    }

    public static void runOnMainThread(Runnable task) {
        Schedulers.mainThread(task);
    }
}
