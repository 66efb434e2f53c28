/*
 * Static-only helper: the private constructor blocks instances, and reset() detaches any listener
 * from ServingManager's order serving by passing null to setListener.
 */
package com.peltelin.driver.orderflow;

import com.didi.sdk.business.api.serving.ServingManager;

/**
 * The order flow's state that outlives a screen: reset when the driver signs out, so that no
 * listener of the order being served stays.
 */
public final class OrderFlowHelper {
    private OrderFlowHelper() {
    }

    public static void reset() {
        ServingManager.getInstance().getOrderServing().setListener(null);
    }
}
