/*
 * runOnMain may run the task at once when already on the main thread, while runOnMainDelayed
 * always queues a task through the handler.
 */
package com.didi.sdk.tools.utils;

/**
 * Runs work on the main thread (through Schedulers).
 */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    public static void runOnMain(Runnable task) {
        Schedulers.mainThread(task);
    }

    public static void runOnMainDelayed(Runnable task, long delayMillis) {
        Schedulers.postDelayed(task, delayMillis);
    }
}
