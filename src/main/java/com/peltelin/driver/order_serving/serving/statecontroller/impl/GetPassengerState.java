/*
 * Handles the pick-up leg. A bottom click parses optional extra parameters and sends an arrived
 * request for the cached current order, showing a loading dialog and broadcasting that the order
 * status is about to change. The callback first offers error codes to an interceptor, then hands
 * the response to handleArrivedResponse. On success that records status 2 for the requested oid,
 * stores any late-control data, stops the late timer and advances the state machine once. Each
 * response is matched against the oid captured when its request was sent, not the order that is
 * current when it returns.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.didi.sdk.business.api.BusinessManager;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.biz.TravelBaseResponseListener;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderArrivedResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;
import com.peltelin.driver.order_serving.serving.util.ArrivedInterceptUtil;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.RequestTraceUtil;
import com.peltelin.driver.util.ToastUtil;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 去接乘客的状态
 */
public class GetPassengerState extends BaseState {

    /**
     * 迟到定时器
     */
    public ScheduledExecutorService lateTimer;


    /**
     * 默认实现
     *
     * @param bundle 节点参数
     */
    @Override
    public void enter(Bundle bundle) {
        super.enter(bundle);
        Logger2.getLogger().f("GetPassengerState enter");
        OrderCache.getInstance().getCurrentOrder();
    }

    /**
     * 默认实现
     *
     * @param bundle 节点参数
     */
    @Override
    public void onBottomClick(Bundle bundle) {
        onArrival(bundle);
    }

    /**
     * 默认实现
     */
    @Override
    public void exit() {
        super.exit();
        Logger2.getLogger().f("GetPassengerState exit");
        // Leaving the state stops the late timer whether or not arrival succeeded.
        cancelLateTimer();
    }

    /**
     * 注入状态调度器
     *
     * @param stateController 调度器
     */
    @Override
    public void setController(IStateController stateController) {
        super.setController(stateController);
    }

    /**
     * 节点状态码
     *
     * @return 节点状态值
     */
    @Override
    public int getStatus() {
        // Status 1; a successful arrival writes 2 into the cache, the value BaseWaitPassengerState
        // reports.
        return 1;
    }

    /**
     * 关闭定时器
     */
    public void cancelLateTimer() {
        // shutdownNow stops waiting tasks and interrupts running ones. lateTimer stays set, so a
        // later call shuts the same executor down again, which ExecutorService permits.
        if (lateTimer != null) {
            Logger2.getLogger().d(tag, "  cancel");
            Logger2.getLogger().f("GetPassengerState ----> driverLate cancel");
            lateTimer.shutdownNow();
        }
    }

    public void onArrivedError(Object reqId, BaseNetResponse errorInfo) {
        broadcastLoadingHide();
        // A null errorInfo is treated as a network failure and shows the generic network string.
        if (errorInfo != null) {
            ToastUtil.showToast(errorInfo.errmsg);
        } else {
            ToastUtil.showToast(R.string.hh_main_driver_sdk_local_err_network);
        }
    }

    /**
     * 到达乘客上车地点
     */
    public final void onArrival(Bundle bundle) {
        Logger2.getLogger().f("onArrival");
        // Without a current order nothing is sent and no loading dialog appears.
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            return;
        }
        Map<String, String> extraParams = null;
        // A missing bundle or key gives an empty string and leaves extraParams null. For example,
        // extra_params {"k":"v"} becomes a map with k mapped to v.
        String jsonString = bundle != null ? bundle.getString("extra_params", "") : "";
        if (jsonString != null && !jsonString.isEmpty()) {
            extraParams = JSON.parseObject(jsonString, Map.class);
        }
        sendArrivedRequest(extraParams);
    }

    public void sendArrivedRequest(Map<String, String> extraParams) {
        Logger2.getLogger().f("try to send get passenger");
        NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        if (orderInfo == null) {
            return;
        }
        //弹出dialog
        showLoading();
        //通知订单状态即将变化
        Intent intent = new Intent("action_order_status_pre_changed");
        // Sent before the request goes out, so listeners learn of the pending change even if the
        // request later fails.
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);

        RequestHttpBiz arriveHttpBiz = new RequestHttpBiz();
        // Captured here so the callback checks the response against the order this request was
        // sent for.
        String oid = orderInfo.mOrderId;
        NetRequestCallback<NOrderArrivedResponse> nOrderArrivedResponseNetRequestCallback = new TravelBaseResponseListener<NOrderArrivedResponse>() {
            @Override
            public void onReceiveResponse(String reqId, NOrderArrivedResponse orderArrivedResponse) {
                // A non-zero errno intercepted by ArrivedInterceptUtil returns before the trace and
                // before broadcastLoadingHide, so the loading stays up unless another path dismisses it.
                if (orderArrivedResponse != null && orderArrivedResponse.errno != 0) {
                    if (ArrivedInterceptUtil.interceptArrivedOrder(orderArrivedResponse.data)) {
                        return;
                    }
                    handleArrivedResponse(reqId, orderArrivedResponse, oid);
                } else {
                    handleArrivedResponse(reqId, orderArrivedResponse, oid);
                }
                // A null response is traced with code -10000.
                int code = orderArrivedResponse != null ? orderArrivedResponse.errno : -10000;
                RequestTraceUtil.e("dArrived", oid, code);

            }

            @Override
            public void onReceiveError(String reqId, BaseNetResponse errorInfo) {
                onArrivedError(reqId, errorInfo);
                int code = errorInfo != null ? errorInfo.errno : -10000;
                RequestTraceUtil.e("dArrived", oid, code);
            }
        };
        arriveHttpBiz.sendArrived(orderInfo.mOrderId, extraParams, nOrderArrivedResponseNetRequestCallback);
    }

    public void handleArrivedResponse(Object reqId, NOrderArrivedResponse orderArrivedResponse, String requestOid) {
        if (orderArrivedResponse != null) {
            // Only errno 0 advances the state; 13059 goes to the shared order-status handler, and
            // any other code shows the server's message.
            if (orderArrivedResponse.errno == 0) {
                if (OrderCache.getInstance().getCurrentOrder() == null) {
                    return;
                }
                // The status is recorded before processNext, so the next state already finds the
                // order marked as arrived in the cache.
                updateOrderStatusArrived(requestOid);
                if (orderArrivedResponse.data != null && orderArrivedResponse.data.lateControl != null) {
                    updateLateControl(orderArrivedResponse.data.lateControl, requestOid);
                }
                cancelLateTimer();
                processNext(null, "GetPassengerState");
            } else if (orderArrivedResponse.errno == 13059) { //订单状态变化
                ServingUtil.handleOrderStatusError(controller.getContext(), orderArrivedResponse, requestOid);

            } else {
                BusinessManager.getInstance().showToast(orderArrivedResponse.errmsg);
            }
        } else {
            ToastUtil.showToast(R.string.hh_main_driver_sdk_local_err_network);
        }
        // Runs after every branch above except the early return for a missing current order.
        broadcastLoadingHide();
    }

    /**
     * Stored under requestOid, which can differ from the current order's oid; skipped only when
     * there is no current order at all.
     */
    public void updateLateControl(OrderLateControl lateControl, String requestOid) {
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            return;
        }
        OrderCache.getInstance().setLateControl(requestOid, lateControl);
    }

    public void updateOrderStatusArrived(String requestOid) {
        CommonNOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        // With no current order nothing is recorded. Otherwise isInvalidRequest is called for its
        // side effect: when the cached order for requestOid is below status 2, it writes 2 into
        // the cache.
        if (currentOrder == null) {
            return;
        }
        //非法请求,判断请求oid和当前oid和status是否一致
        if (isInvalidRequest(requestOid, currentOrder.mOrderId, 2)) {
            return;
        }
    }
}
