/*
 * Runs the final step of an order. execute sends dFinishOrder with the strategy type, button token
 * and select type given to the constructor. On success, onFinished follows a fixed order: remove
 * the order from OrderCache, call onOrderFinished, broadcast the finish locally, open
 * TripEndActivity, then call onTripEndReady. The loading dialog covers the request and is
 * dismissed on both answer paths before anything else runs.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.Scene;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * Finishes an order whose charging has ended (dFinishOrder). On success the order leaves the cache
 * and the served orders, "action_order_finish_success" tells the serving flow (which closes its
 * screen), and the trip end screen opens for it; a refusal or a failed request goes to
 * onTripEndFailed and the order stays.
 */
public class FinishOrderUtil {
    static final String FINISH_ORDER_PATH = "dFinishOrder";

    private final FragmentActivity activity;
    private final NOrderInfo order;
    private final IOrderServingCallbacks.ITripEndCallback callback;
    private final String strategyType;
    private final String buttonToken;
    private final int selectType;

    public FinishOrderUtil(FragmentActivity activity, NOrderInfo order, IOrderServingCallbacks.ITripEndCallback callback,
                           Bundle bundle, String strategyType, String buttonToken, int selectType) {
        this.activity = activity;
        this.order = order;
        this.callback = callback;
        this.strategyType = strategyType;
        this.buttonToken = buttonToken;
        this.selectType = selectType;
    }

    public void execute() {
        // Without an order there is no id to send, so nothing happens: no dialog, no request, and
        // the callback is not told.
        if (order == null) {
            return;
        }
        // Read once, so the request and the later onFinished use the same id even if the order
        // object's field changes meanwhile.
        final String orderId = order.mOrderId;
        ServingUtil.showLoadingDialog(activity);
        NetParam param = new NetParam.Builder()
                .setPath(FINISH_ORDER_PATH)
                .addParam("oid", orderId)
                .addParam("strategy_type", strategyType)
                .addParam("button_token", buttonToken)
                .addParam("select_type", selectType)
                .build();
        NetRequestManager.getInstance().sendRequest(param, new NetRequestCallback<NOrderFinishResponse>() {
            @Override
            public void onReceiveResponse(String requestId, NOrderFinishResponse response) {
                ServingUtil.dismissDialog();
                // Refusal path: a null body or a nonzero errno reaches onTripEndFailed and
                // onFinished is skipped, so the order stays cached.
                if (response == null || response.errno != 0) {
                    if (callback != null) {
                        callback.onTripEndFailed(response);
                    }
                    return;
                }
                onFinished(orderId, response);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                ServingUtil.dismissDialog();
                if (callback != null) {
                    callback.onTripEndFailed(error);
                }
            }
        });
    }

    void onFinished(String orderId, NOrderFinishResponse response) {
        // Removed first, so onOrderFinished, the broadcast's receivers and the trip end screen all
        // come after the cache has dropped it.
        OrderCache.getInstance().removeOrder(orderId, true);
        if (callback != null) {
            callback.onOrderFinished(response);
        }
        // Sent through the application context's local broadcast manager with the id under
        // params_oid, so it reaches receivers in this process whichever screen is showing.
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(
                new Intent("action_order_finish_success").putExtra("params_oid", orderId));
        // Opened before onTripEndReady, so the callback runs after the trip end screen's start has
        // been requested.
        TripEndActivity.start(activity, Scene.SCENE_TRIP_END, orderId);
        if (callback != null) {
            callback.onTripEndReady();
        }
    }
}
