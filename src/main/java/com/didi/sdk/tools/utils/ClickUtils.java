/*
 * One timestamp for the whole process, guarded by the class lock, decides for every caller, so a
 * tap on one view counts against the next tap anywhere.
 */
package com.didi.sdk.tools.utils;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap within FAST_CLICK_INTERVAL ms after the last one counts as a fast
 * click. A clock that stands before the last tap (it was set back) lets the tap through.
 */
public final class ClickUtils {

    public static final long FAST_CLICK_INTERVAL = 500L;

    /**
     * Starting at minus the interval lets the first tap pass: at time 100 the gap is 600, which is
     * not under 500.
     */
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    private ClickUtils() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long gap = now - lastClickTime;
        if (gap >= 0 && gap < FAST_CLICK_INTERVAL) {
            return true;
        }
        // Only a passing tap moves the timestamp, so taps at 0, 300 and 600 give pass, fast, pass.
        lastClickTime = now;
        return false;
    }
}
