/*
 * Offers two entry points into the serving screen. launchOrderFlow fetches the order's detail
 * first; resumeFlow only builds and starts the OrderServingActivity intent for an order already in
 * hand. On a good detail, launchOrderFlow stores the order in OrderCache as the current order,
 * hands it to callback.onOrder, then calls resumeFlow. onComplete follows on every outcome, so
 * callers can treat it as the end signal.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.gsui.base.ActivityStack;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.biz.ResponseOrderDetailListener;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.util.StringUtil;

import app.serving.ServingLauncher;
import order.ServingOrderInfo;

/**
 * Leads an order into its serving flow: its detail is fetched (dOrderDetail, up to two retries),
 * cached as the current order, handed to the callback, and the serving screen opens for it.
 */
public final class FlowServingOrderUtils {
    static final int DETAIL_RETRIES = 2;

    private FlowServingOrderUtils() {
    }

    public static void launchOrderFlow(final String orderId, final String serialOid, boolean showLoading,
                                       final Bundle params, final ServingLauncher.ServingLauncherCallback callback) {
        Activity top = ActivityStack.getInstance().getLastActivity();
        // The dialog is hosted by the top activity, so with no activity on the stack no dialog is
        // shown even when asked; dismissDialog is still called later.
        if (showLoading && top != null) {
            ServingUtil.showLoadingDialog(top);
        }
        OrderServingClient.fetchOrderDetail(orderId, null, new ResponseOrderDetailListener<Object>(orderId, null, DETAIL_RETRIES) {
            @Override
            public void onSuccess(OrderDetailResponse response) {
                ServingUtil.dismissDialog();
                // A nonzero errno or missing data gives a null order: nothing is cached or opened,
                // but onComplete still runs.
                NOrderInfo order = response != null && response.errno == 0 ? response.mCurOrder : null;
                if (order != null) {
                    OrderCache.getInstance().addOrder(order);
                    OrderCache.getInstance().setCurrentOrder(order);
                    // The serial id is linked only when given; a null or empty one leaves the
                    // cache untouched.
                    if (!StringUtil.isEmpty(serialOid)) {
                        OrderCache.getInstance().setSerialOid(order.mOrderId, serialOid);
                    }
                    if (callback != null) {
                        callback.onOrder(order);
                    }
                    // Comes after the cache updates and onOrder, so both are done before the
                    // screen's intent is sent.
                    resumeFlow(order, params);
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onFinalError(BaseNetResponse body) {
                ServingUtil.dismissDialog();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /** Opens the serving screen for the order (its extras the params, if any), or brings it back. */
    public static void resumeFlow(ServingOrderInfo orderInfo, Bundle params) {
        if (orderInfo == null) {
            return;
        }
        Context context = ActivityStack.getInstance().getLastActivity();
        // The intent's context is the top activity when there is one. Otherwise the application
        // context is used, which needs the FLAG_ACTIVITY_NEW_TASK added below to start an
        // activity.
        Intent intent = new Intent(context != null ? context : DriverApplication.getInstance(), OrderServingActivity.class);
        if (params != null) {
            intent.putExtras(params);
        }
        // Set after putExtras, so it overrides any params_oid carried inside params.
        intent.putExtra("params_oid", orderInfo.getOrderId());
        // CLEAR_TOP with SINGLE_TOP reuses an OrderServingActivity already in the stack, clearing
        // the screens above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context = DriverApplication.getInstance();
        }
        context.startActivity(intent);
    }
}
