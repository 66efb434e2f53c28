package com.didi.sdk.tools.utils;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap within FAST_CLICK_INTERVAL ms of the last one counts as a fast click.
 */
public final class ClickUtils {

    public static final long FAST_CLICK_INTERVAL = 500L;

    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    private ClickUtils() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
