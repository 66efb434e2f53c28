/*
 * Measures elapsed milliseconds on the uptime clock: the constructor and reset record a start
 * time, and cost returns the time passed since then.
 */
package com.didi.hawaii.utils;

import android.os.SystemClock;

import androidx.annotation.Keep;

@Keep
public class EasyCost {

    private long startTime;

    public EasyCost() {
        startTime = SystemClock.uptimeMillis();
    }

    public long cost() {
        return SystemClock.uptimeMillis() - startTime;
    }

    public void reset() {
        startTime = SystemClock.uptimeMillis();
    }
}
