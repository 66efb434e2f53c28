/*
 * Builds one intent per call and passes it to BroadcastUtil.sendBroadcast. Receivers match on
 * ACTION_ORDER_ACCEPTED and read the order id from the "params_oid" extra.
 */
package com.didi.sdk.business.api;

import android.content.Intent;

import com.didi.sdk.foundation.tools.BroadcastUtil;

/**
 * Tells the app that the driver took an order (the local broadcast ACTION_ORDER_ACCEPTED with the
 * order id under "params_oid").
 */
public final class OrderNotifier {
    public static final String ACTION_ORDER_ACCEPTED = "action_broad_order_accepted";

    private static final OrderNotifier INSTANCE = new OrderNotifier();

    private OrderNotifier() {
    }

    public static OrderNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyOrderAccepted(String oid) {
        // A null oid is still sent, as a null extra.
        BroadcastUtil.sendBroadcast(new Intent(ACTION_ORDER_ACCEPTED).putExtra("params_oid", oid));
    }
}
