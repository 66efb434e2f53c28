/*
 * Singleton holding one OrderConfig, which reads server settings through ConfigUtil when asked.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.util.ConfigUtil;

/**
 * The server's business settings that the order flow reads, such as how often it asks for the
 * served order's state.
 */
public final class BusinessConfigProvider {
    private static final BusinessConfigProvider INSTANCE = new BusinessConfigProvider();

    private final OrderConfig orderConfig = new OrderConfig();

    private BusinessConfigProvider() {
    }

    public static BusinessConfigProvider getInstance() {
        return INSTANCE;
    }

    public OrderConfig getOrderConfig() {
        return orderConfig;
    }

    public static final class OrderConfig {
        /** Without a server value the order state is asked for every 60 seconds. */
        static final long DEFAULT_ORDER_STATE_QUERY_INTERVAL = 60L;

        /** Seconds between two queries of the served order's state ("polling_check_order_status"). */
        public long getOrderStateQueryInterval() {
            try {
                // Read on every call: "30" gives 30; a null, empty or non-numeric value such as
                // "30s" makes parseLong throw NumberFormatException and gives 60.
                return Long.parseLong(ConfigUtil.get("polling_check_order_status"));
            } catch (NumberFormatException e) {
                return DEFAULT_ORDER_STATE_QUERY_INTERVAL;
            }
        }
    }
}
