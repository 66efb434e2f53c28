/*
 * Each markStriving call builds a new map with the order id and the current time in milliseconds
 * under start_time, then passes it to EventTracker under one fixed event name.
 */
package com.didi.sdk.business.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the broadcast orders the driver strives for (tech_broadorder_strive_start, with the order
 * id and the time the strive began).
 */
public final class OrderStriveTracker {
    private static final OrderStriveTracker INSTANCE = new OrderStriveTracker();

    private OrderStriveTracker() {
    }

    public static OrderStriveTracker getInstance() {
        return INSTANCE;
    }

    public void markStriving(String oid) {
        Map<String, Object> params = new HashMap<>();
        params.put("oid", oid);
        // Wall-clock milliseconds since the epoch, read at the moment of the call.
        params.put("start_time", System.currentTimeMillis());
        EventTracker.getInstance().trackEvent("tech_broadorder_strive_start", params);
    }
}
