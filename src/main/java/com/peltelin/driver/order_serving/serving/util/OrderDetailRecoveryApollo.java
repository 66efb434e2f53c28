/*
 * Holds no state: each isEnabled call returns AppConfig's contains answer for the toggle's key,
 * read afresh.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.peltelin.driver.config.AppConfig;

/**
 * The Apollo toggle "order_detail_recovery": while it is on, the serving flow recovers the order's
 * detail itself, so the modify-destination push fetches none.
 */
public final class OrderDetailRecoveryApollo {
    public static final String TOGGLE = "order_detail_recovery";

    private OrderDetailRecoveryApollo() {
    }

    public static boolean isEnabled() {
        return AppConfig.getInstance().contains(TOGGLE);
    }
}
