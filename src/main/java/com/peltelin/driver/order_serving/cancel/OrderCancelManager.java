/*
 * A single eagerly created instance does the work. The steps run in a fixed order: the order is
 * removed from the cache, then the broadcast goes out with the order id under params_oid, then the
 * trip end screen opens.
 */
package com.peltelin.driver.order_serving.cancel;

import android.content.Intent;

import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.Scene;

/**
 * Ends the serving of an order that was cancelled: a cancellation that went through removes the
 * order, tells the serving flow ("action_order_canceled_by_driver", which closes the serving screen)
 * and opens the trip end screen in its cancelled scene; one that failed changes nothing.
 */
public final class OrderCancelManager {
    private static final OrderCancelManager INSTANCE = new OrderCancelManager();

    private OrderCancelManager() {
    }

    public static OrderCancelManager getInstance() {
        return INSTANCE;
    }

    public void onOrderCancelled(CancelModel model) {
        // All three conditions must hold, so a successful model without an oid is ignored too.
        if (model == null || !model.isSuccess || model.oid == null) {
            return;
        }
        OrderCache.getInstance().removeOrder(model.oid, false);
        BroadcastUtil.sendBroadcast(new Intent("action_order_canceled_by_driver").putExtra("params_oid", model.oid));
        // Started with a null context; the scene and the order id are passed to
        // TripEndActivity.start.
        TripEndActivity.start(null, Scene.SCENE_CANCELED_BY_PASSENGER, model.oid);
    }
}
