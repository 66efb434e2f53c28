/*
 * Routes order broadcasts to the NormalServingController that owns this receiver. The active order
 * is fetched once per intent, and that same object is passed to whichever handler runs. Both
 * cancellations, a finish and a status error all end the order through handleOrderEnd. A bottom
 * click goes to the controller's state machine, and an order-state query goes to access$8900 with
 * the active order.
 */
package com.peltelin.driver.orderflow.ordercontrol.servingcontroller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.serving.ServingServiceProvider;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.order.holder.ActiveOrderHolder;
import com.peltelin.driver.orderflow.ordercontrol.state.OrderStateMachine;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.util.StringUtils;

/**
 * Reacts to order broadcasts only while ActiveOrderHolder has an active order; all intents are
 * dropped when there is none or the action is empty.
 */
class NormalServingControllerOrderReceiver extends BroadcastReceiver {
    final NormalServingController controller;

    NormalServingControllerOrderReceiver(NormalServingController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched before the guard, so the null check and the handlers all use this one object.
        NOrderInfo activeOrder = ActiveOrderHolder.getInstance().getActiveOrder();
        if (activeOrder != null && intent != null && !StringUtils.isEmpty(intent.getAction())) {
            // May be null when the sender omits "params_oid"; handleOrderEnd receives it
            // unchanged.
            String orderId = intent.getStringExtra("params_oid");
            // The action and "status =" are joined with no separator, so the action's last word
            // runs into "status" in the log line.
            DriverLogger.getInstance().info("NormalServingController mReceiver state : " + intent.getAction() + "status = " + activeOrder.mStatus);
            switch (intent.getAction()) {
                // The two cancel actions share one branch. The orderId passed on is never compared
                // with activeOrder, so it may name a different order.
                case "action_order_canceled_by_driver":
                case "action_order_cancel_by_passenger":
                    this.controller.handleOrderEnd(orderId, activeOrder);
                    break;
                // Finishing is its own case, but it makes the same call as a cancellation.
                case "action_order_finish_success":
                    this.controller.handleOrderEnd(orderId, activeOrder);
                    break;
                case "action_order_status_error":
                    this.controller.handleOrderEnd(orderId, activeOrder);
                    // The status listener is told of the change with null only after
                    // handleOrderEnd has run, and only for the status error case.
                    ServingServiceProvider.getInstance().getOrderStatusListener().onStatusChanged(null);
                    break;
                case "action_order_bottom_click": {
                    // The state machine may not exist yet, so a bottom click with none is ignored.
                    OrderStateMachine orderStateMachine = this.controller.mStateMachineHolder.getStateMachine();
                    if (orderStateMachine != null) {
                        orderStateMachine.onBottomClick(null);
                    }
                    break;
                }
                // Only the active order is passed on; the orderId read above plays no part in a
                // query.
                case "action.query.orderstate":
                    NormalServingController.access$8900(this.controller, activeOrder);
                    break;
                // Any other non-empty action is logged above and then ignored.
                default:
                    break;
            }
        }
    }
}
