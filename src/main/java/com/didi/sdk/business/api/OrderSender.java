/*
 * Drops a null order and otherwise passes it to BroadGrabOrderShowFragment.show. That call
 * receives only the order, so no screen or context is chosen here.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;

/**
 * Hands a broadcast order to the driver: its card shows over the screen on top.
 */
public final class OrderSender {
    private static final OrderSender INSTANCE = new OrderSender();

    private OrderSender() {
    }

    public static OrderSender getInstance() {
        return INSTANCE;
    }

    public void sendOrder(BroadOrder order) {
        if (order != null) {
            BroadGrabOrderShowFragment.show(order);
        }
    }
}
