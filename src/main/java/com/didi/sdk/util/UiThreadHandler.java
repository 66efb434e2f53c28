package com.didi.sdk.util;

import pg0.MainHandler;

/**
 * Runs tasks on the main (UI) thread through pg0.MainHandler.
 */
public final class UiThreadHandler {

    private UiThreadHandler() {
    }

    public static boolean post(Runnable task) {
        return MainHandler.post(task);
    }

    public static boolean postDelayed(Runnable task, long delayMillis) {
        return MainHandler.postDelayed(task, delayMillis);
    }
}
