/*
 * Holds no rule of its own: isPageAllowed passes the activity to ServingDelegate.canStart and
 * returns its answer, so that delegate decides which pages qualify.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import app.serving.ServingDelegate;

/**
 * The pages that an order ignoring the page check (a serial order) may show on: the serving
 * screen, where the driver is on the trip that the order follows.
 */
public final class OrderPageRules {
    private static final OrderPageRules INSTANCE = new OrderPageRules();

    private OrderPageRules() {
    }

    public static OrderPageRules getInstance() {
        return INSTANCE;
    }

    public boolean isPageAllowed(Activity activity) {
        return ServingDelegate.getInstance().canStart(activity);
    }
}
