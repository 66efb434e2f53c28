/*
 * One shared instance holds a volatile drift flag that isInDriftStatus reads and onOrderWait
 * clears. The context passed to getInstance is not used.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

/**
 * Filters positions drifted by signal jamming. Waiting for an order at the departure is a fresh
 * start for it: the drift state ends.
 */
public final class FilterJammerLocationStrategyInterceptor {
    /**
     * Double-checked locking needs volatile so that no thread sees a half-built instance.
     */
    private static volatile FilterJammerLocationStrategyInterceptor instance;

    private volatile boolean inDriftStatus;

    private FilterJammerLocationStrategyInterceptor() {
    }

    public static FilterJammerLocationStrategyInterceptor getInstance(Context context) {
        if (instance == null) {
            synchronized (FilterJammerLocationStrategyInterceptor.class) {
                if (instance == null) {
                    instance = new FilterJammerLocationStrategyInterceptor();
                }
            }
        }
        return instance;
    }

    public boolean isInDriftStatus() {
        return inDriftStatus;
    }

    public void onOrderWait() {
        inDriftStatus = false;
    }
}
