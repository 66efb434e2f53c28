/*
 * Runs the ordinary serving flow: statuses 1, 2 and 4 map to their state classes, and the flow
 * steps from 1 to 2 to 4 as states request it. Startup enters the state that matches the cached
 * order and then listens for local broadcasts. A broadcast can finish the activity, poll the
 * server for the order's state, or forward a bottom click to the current state. A poll response
 * accepted by isLegalResponse removes the order from the cache and closes the activity.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.GetPassengerState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.SendPassengerState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger.NormalWaitPassengerState;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.StringUtil;

import app.serving.ServingDelegate;

public class NormalServingController extends BaseServingController {
    public RequestHttpBiz requestHttpBiz = new RequestHttpBiz();

    public NormalServingController(FragmentActivity context) {
        super(context);
    }

    @Override
    public void goNextState(Object data) {
        Logger2.l().f("NormalServingController will goNextState");
        IState currentState = stateManager.getCurrentState();
        // Checked here because the base implementation dereferences the current state
        // unconditionally.
        if (currentState == null) {
            return;
        }
        super.goNextState(data);
        // Only statuses 1 and 2 advance; a state with status 4 or any other status stays put. Both
        // transitions pass null as the target bundle and the order bundle as status data.
        switch (currentState.getStatus()) {
            case 1:
                stateManager.switchState(2, null, buildOrderBundle());
                break;
            case 2:
                // Stops the order state polling that enterCurrentState starts for statuses 1 and
                // 2.
                assistantReceiver.stopOrderStateQuery();
                stateManager.switchState(4, null, buildOrderBundle());
                break;
        }
    }

    @Override
    public void startServing(Intent paramsIntent) {
        super.startServing(paramsIntent);
        Logger2.l().f("NormalServingController startServing");
        // The state is entered before the receiver is registered. When no order is cached, no
        // state is entered, but the receiver is still registered.
        enterCurrentState();
        registerReceiver();
    }

    /**
     * 使用当前OrderCache中的订单信息 切换当前状态
     */
    public final void enterCurrentState() {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null) {
            return;
        }
        // An unregistered status such as 1025 makes switchState return null and leaves the current
        // state untouched, so the switch below still runs for it.
        stateManager.switchState(currentOrder.getStatus(), null, buildOrderBundle());
        switch (currentOrder.getStatus()) {
            case 1:
            case 2:
                // For statuses 1 and 2, sets the location report interval to 1000L and starts the
                // periodic order state query.
                LocationServiceProvider.getInstance().setReportInterval(1000L);
                assistantReceiver.startOrderStateQuery();
                break;
            case 4:
                ServingUtil.handleOrderInfo(currentOrder);
                break;
            case 1025:
                finishActivity();
                break;
        }
    }


    @Override
    public void exitServing() {
        super.exitServing();
        Logger2.l().f("NormalServingController exitServing");
    }



    /**
     * Ignores every broadcast when no order is cached or the action is missing. The order id extra
     * is used only by the finish cases, and the bundle extra only by the bottom click.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
            if (orderInfo == null || intent == null || StringUtil.isEmpty(intent.getAction())) {
                return;
            }

            String orderId = intent.getStringExtra("params_oid");
            Bundle bundle = intent.getBundleExtra("extra_bundle_key");

            Logger2.l().f("NormalServingController mReceiver state : " + intent.getAction() + "status = " + orderInfo.mStatus);
            switch (intent.getAction()) {
                case "action_order_canceled_by_driver":
                case "action_order_cancel_by_passenger":
                case "action_order_finish_success":
                    finishIfOrderMatches(orderId, orderInfo);
                    break;
                case "action_order_status_error":
                    // Finishes only when the ids match, but notifies the error in every case.
                    finishIfOrderMatches(orderId, orderInfo);
                    ServingDelegate.getInstance().getController().notifyError(null);
                    break;
                case "action.query.orderstate":
                    requestOrderState(orderInfo);
                    break;
                case "action_order_bottom_click":
                    IState currentState = stateManager.getCurrentState();
                    if (currentState != null) {
                        currentState.onBottomClick(bundle);
                    }
                    break;
            }
        }
    };

    private void requestOrderState(final NOrderInfo orderInfo) {
        // Skips the network call when there is no order id. The callback uses the order passed in,
        // not a fresh cache lookup.
        if (orderInfo == null || StringUtil.isEmpty(orderInfo.mOrderId)) {
            return;
        }
        requestHttpBiz.queryOrderState(orderInfo.mOrderId,
                new NetRequestCallbackAdapter<NOrderStateResponse>() {

                    @Override
                    public void onReceiveResponse(String requestId, NOrderStateResponse response) {
                        // Only a response that passes isLegalResponse has any effect; any other
                        // response is ignored here.
                        if (isLegalResponse(response)) {
                            //订单合法
                            ServingOmegaUtil.reportOrderLegal(orderInfo.mOrderId);
                            OrderCache.getInstance().removeOrder(orderInfo.mOrderId, false);
                            finishActivity();
                        }
                    }
                });
    }

    /**
     * True only for errno 0 with data present, and then only when mIsLegal is 0, or mIsLegal is 1
     * with mOrderStatus above 4. For example, mIsLegal 1 with status 5 gives true, with status 4
     * gives false, and mIsLegal 2 always gives false.
     */
    public boolean isLegalResponse(NOrderStateResponse response) {
        if (response == null || response.errno != 0 || response.mData == null) {
            return false;
        }
        NOrderStateResponse.NOrderState data = response.mData;
        return data.mIsLegal == 0
                || (data.mIsLegal == 1 && data.mOrderStatus > 4);
    }


    @Override
    public void registerReceiver() {
        // These actions must match the cases in receiver, or those cases never fire.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_bottom_click");

        filter.addAction("action_order_canceled_by_driver");
        filter.addAction("action_order_cancel_by_passenger");
        filter.addAction("action_order_finish_success");
        filter.addAction("action_order_status_error");
        filter.addAction("action.query.orderstate");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    @Override
    public void initStates() {
        // Only the status ids registered here can be entered by switchState. Both transitions in
        // goNextState rely on 2 and 4 being present.
        stateManager.registerState(1, GetPassengerState.class);
        stateManager.registerState(2, NormalWaitPassengerState.class);
        stateManager.registerState(4, SendPassengerState.class);
    }

    @Override
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    public final void finishIfOrderMatches(String orderId, NOrderInfo orderInfo) {
        // Compares ids ignoring case. An intent with a missing or empty id never finishes the
        // activity. orderInfo must be non-null.
        if (StringUtil.isEmpty(orderId) || !orderId.equalsIgnoreCase(orderInfo.mOrderId)) {
            return;
        }
        finishActivity();
    }

}
