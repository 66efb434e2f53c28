/*
 * Shared wait-for-passenger behaviour. On entry it registers a local receiver for intercept-page
 * results, and a bottom click sends a begin-charge request for the current order behind a loading
 * dialog. A successful response does one of two things. It may open an intercept page, whose
 * result broadcast later re-sends begin-charge for the same order. Otherwise it saves recording
 * info, starts serving and advances the state machine once. Error codes and failures hide the
 * loading and show a toast, and exit unregisters the receiver. Both registration and
 * unregistration use the controller's context, so setController must run before enter.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.FragmentPageResolver;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.PageRoute;
import com.didi.sdk.foundation.hybrid.module.BusinessModule;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.biz.TravelBaseResponseListener;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.orderflow.common.net.model.NOrderBeginChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.BaseState;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.RequestTraceUtil;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.ToastUtil;

/**
 * 等待乘客上车的公共状态
 */
public abstract class BaseWaitPassengerState extends BaseState {

    /**
     * 拦截页结果监听器
     */
    public BusinessModule.InterruptListener interruptListener;

    /**
     * 拦截页结果广播接收器
     */
    public BroadcastReceiver interruptReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the intercept callback action is forwarded: scene (0 when absent), oid and
            // message go to whichever listener is set when the broadcast arrives.
            String action = intent.getAction();
            switch (action) {
                case "action_common_interrupt_result_callback1": {
                    if (interruptListener != null) {
                        interruptListener.onInterruptResult(intent.getIntExtra("params_scene", 0),
                                intent.getStringExtra("params_oid"),
                                intent.getStringExtra("params_msg"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 是否已注册拦截页广播
     */
    public boolean receiverRegistered;

    /**
     * 默认实现
     *
     * @param bundle 节点参数
     */
    @Override
    public void enter(Bundle bundle) {
        // With no current order the state neither logs its entry nor registers the receiver.
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            return;
        }
        super.enter(bundle);
        registerInterruptReceiver();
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
        // Status 2, the value GetPassengerState writes into the cache after a successful arrival.
        return 2;
    }

    /**
     * 跳转拦截页
     *
     * @param pageUrl 拦截页面Uri
     * @param oid     当前订单的oid
     */
    public void openInterceptPage(Context context, String pageUrl, String oid) {
        // The oid reaches the page as extra info in the form oid=<id>.
        FragmentPageResolver.getInstance().resolve(context, pageUrl,
                new PageRoute.PageInfo.Builder().setExtraInfo("oid=" + oid)
                        .setWay(1)
                        .setNavi(true)
                        .build());
        //埋点信息
        ServingOmegaUtil.toggleVerifyCodePage(oid);
    }

    /**
     * 默认实现
     *
     * @param bundle 节点参数
     */
    @Override
    public void onBottomClick(Bundle bundle) {
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            return;
        }
        // Besides an intercept result for the same order, this click is the only path here that
        // starts charging.
        startCharge();
    }

    public void saveRecordInfo(NOrderBeginChargeResponse chargeResponse, String requestOid) {
        // Records status 4 for requestOid when it is not yet reached and only logs a mismatch;
        // billing start and record saving go ahead either way.
        checkInvalidResponse(requestOid);
        AudioRecordServingCacheManager.INSTANCE.startBilling();
        // Recording info is cached under requestOid only when the response carries it.
        if (chargeResponse != null && chargeResponse.data != null && chargeResponse.data.recordInfo != null) {
            //保存订单录音信息
            OrderCache.getInstance().setRecordInfo(requestOid, chargeResponse.data.recordInfo);
        }
    }

    /**
     * 默认实现
     */
    @Override
    public void exit() {
        super.exit();
        Logger2.getLogger().d(tag, "WaitPassengerState === exit()");
        //反注册拦截页广播
        unregisterInterruptReceiver();
    }

    public void checkInvalidResponse(String requestOid) {
        CommonNOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null) {
            return;
        }
        //非法请求,判断请求oid和当前oid和status是否一致
        boolean isInvalidStatusOrOrder = isInvalidRequest(requestOid, currentOrder.mOrderId, 4);
        if (isInvalidStatusOrOrder) {
            Logger2.getLogger().w(tag, "handleChargeResponse isInvalidStatusOrOrder：requestOid = " + requestOid + "，currentOid = " + currentOrder.mOrderId);
        }
    }

    /**
     * 开启计价
     */
    public void startCharge() {
        NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        // An order with an empty id is refused too, since the callback and the trace are keyed by
        // that id.
        if (orderInfo == null || StringUtil.isEmpty(orderInfo.mOrderId)) {
            Logger2.getLogger().f("Error , try to send beginCharge mOrder = null ");
            return;
        }
        Logger2.getLogger().f("click startoff, try to send beginCharge");
        //弹出dialog
        showLoading();

        //通知订单状态即将变化
        Intent intent = new Intent("action_order_status_pre_changed");
        // Listeners hear of the pending change before the request goes out.
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);

        RequestHttpBiz requestHttpBiz = new RequestHttpBiz();
        // The callback is bound to the oid at send time, so the response is checked against that
        // order even if the current order changes.
        requestHttpBiz.sendBeginCharge(orderInfo, createChargeCallback(orderInfo.mOrderId));
    }

    public void showChargeError(final String errorMsg) {
        // A null or empty message falls back to the default start-charge error string.
        ToastUtil.showToast(StringUtil.isEmpty(errorMsg) ? StringUtil.getString(DriverApplication.getInstance(), R.string.hh_main_driver_sdk_start_charge_error) : errorMsg);
    }

    public final void showResponseError(BaseNetResponse error) {
        // A network error with no message hides the loading and shows the default error toast.
        handleChargeFailure(error != null ? error.errmsg : null);
    }

    /**
     * 注册拦截页广播
     */
    public final void registerInterruptReceiver() {
        if (!receiverRegistered) {
            // The listener is rebuilt on each registration, so it captures the order that is
            // current at that moment.
            createInterruptListener();
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_common_interrupt_result_callback1");
            LocalBroadcastManager.getInstance(controller.getContext()).registerReceiver(interruptReceiver, filter);
        }
    }

    /**
     * 创建拦截页监听器
     */
    public final void createInterruptListener() {
        final NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        interruptListener = new BusinessModule.InterruptListener() {
            // Captured once when the listener is built; a result for any other oid does not
            // restart charging.
            public final String orderId = orderInfo != null ? orderInfo.mOrderId : null;

            @Override
            public void onInterruptResult(int scene, String oid, String code) {
                boolean darkSwitchOn = true;
                // The success broadcast goes out for every result, before the oid check.
                BusinessModule.sendRunSuccessBroadcast(darkSwitchOn, null);
                if (StringUtil.isEqual(orderId, oid)) {
                    // A matching result re-sends begin-charge, which shows the loading again and
                    // may lead to another intercept page.
                    startCharge();
                }
            }
        };
    }

    public final void handleChargeResponse(final NOrderBeginChargeResponse response, final String requestOid) {
        CommonNOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        // oid comes from the current order and is passed to the intercept page, while requestOid
        // is used for cache writes and status handling.
        String oid = orderInfo != null ? orderInfo.mOrderId : null;
        if (response != null) {
            if (response.errno == 0) {
                if (orderInfo == null) {
                    return;
                }
                //返回了拦截页地址时跳转拦截页
                if (response.data != null && !StringUtil.isEmpty(response.data.intercept_url)) {
                    // An intercept URL ends this attempt without advancing: the loading is hidden
                    // and the state waits for the page's result broadcast.
                    openInterceptPage(controller.getContext(), response.data.intercept_url, oid);
                    broadcastLoadingHide();
                    return;
                }
                saveRecordInfo(response, requestOid);
                // Serving starts with the current order read again, after saveRecordInfo has
                // updated the cache.
                ServingUtil.startServing(OrderCache.getInstance().getCurrentOrder());
                processNext(null, "BaseWaitPassengerState");
            } else if (response.errno == 13059) {
                //订单状态变化
                ServingUtil.handleOrderStatusError(controller.getContext(), response, requestOid);
            } else if (!StringUtil.isEmpty(response.errmsg)) {
                // Reached only when the message is non-empty; other non-zero codes with no message
                // show no toast and just hide the loading below.
                handleChargeFailure(response.errmsg);
            }
        } else {
            // A null response shows the default start-charge error.
            showChargeError(null);
        }
        broadcastLoadingHide();
    }

    public void handleChargeFailure(final String errorMsg) {
        broadcastLoadingHide();
        showChargeError(errorMsg);
    }

    /**
     * Both callbacks trace under dBeginCharge with the errno, or with -10000 when no response or
     * error object arrived.
     */
    public NetRequestCallback<NOrderBeginChargeResponse> createChargeCallback(final String oid) {
        return new TravelBaseResponseListener<NOrderBeginChargeResponse>() {
            @Override
            public void onReceiveResponse(String reqId, NOrderBeginChargeResponse response) {
                handleChargeResponse(response, oid);
                int code = response != null ? response.errno : -10000;
                RequestTraceUtil.e("dBeginCharge", oid, code);
            }

            @Override
            public void onReceiveError(String reqId, BaseNetResponse error) {
                // Transport failures go through handleChargeFailure, so the loading is hidden
                // before the toast appears.
                showResponseError(error);
                int code = error != null ? error.errno : -10000;
                RequestTraceUtil.e("dBeginCharge", oid, code);
            }
        };
    }

    /**
     * 取消拦截页广播注册
     */
    public final void unregisterInterruptReceiver() {
        if (receiverRegistered) {
            // Clearing the listener and the flag lets the next enter build a fresh listener and
            // register again.
            interruptListener = null;
            receiverRegistered = false;
            LocalBroadcastManager.getInstance(controller.getContext()).unregisterReceiver(interruptReceiver);
        }
    }
}
