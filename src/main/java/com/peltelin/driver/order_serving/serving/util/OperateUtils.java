/*
 * A stateless singleton that picks one of FlowServingOrderUtils' two entry points. A cached order
 * opens at once without any request. An uncached one goes through the detail fetch, with a loading
 * dialog and no callback.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * Opens an order's operation: its serving screen, for an order the cache holds, else after its
 * detail has been fetched (FlowServingOrderUtils).
 */
public final class OperateUtils {
    private static final OperateUtils INSTANCE = new OperateUtils();

    private OperateUtils() {
    }

    public static OperateUtils getInstance() {
        return INSTANCE;
    }

    public void openOrderOperation(Activity activity, String orderId) {
        NOrderInfo order = OrderCache.getInstance().getOrder(orderId);
        if (order != null) {
            FlowServingOrderUtils.resumeFlow(order, null);
        } else {
            FlowServingOrderUtils.launchOrderFlow(orderId, null, true, null, null);
        }
    }
}
