/*
 * Keeps the served orders in a static map keyed by order id, plus static helpers for the serving
 * loading dialog and for order-status refusals. The map methods are synchronized on the class, so
 * callers on different threads see one consistent set. init and handleOrderInfo both funnel into
 * startServing. Each showLoadingDialog is closed by dismissDialog when the request returns.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.receiver.ServingAssistantReceiver;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.sdk.util.LoadingDialogHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The orders being served now (the serving flow adds an order when the trip begins and takes it
 * away when it ends or is removed).
 */
public final class ServingUtil {
    /**
     * LinkedHashMap keeps insertion order; a repeated id replaces the value in place without
     * moving it.
     */
    private static final Map<String, NOrderInfo> SERVING = new LinkedHashMap<>();

    private ServingUtil() {
    }

    public static synchronized void startServing(NOrderInfo order) {
        // Orders without an id are ignored, since the id is the map key.
        if (order != null && order.mOrderId != null) {
            SERVING.put(order.mOrderId, order);
        }
    }

    /** A newer copy of an order that is served replaces the old one; others are not added. */
    public static synchronized void updateServingOrder(NOrderInfo order) {
        // Only ids already present are replaced, so an update never starts serving an order by
        // itself.
        if (order != null && SERVING.containsKey(order.mOrderId)) {
            SERVING.put(order.mOrderId, order);
        }
    }

    /** The serving screen comes up: the cached orders in progress are the ones served. */
    public static void init(Activity activity) {
        // Adds each cached in-progress order; ones already served are replaced by the cache's
        // copy.
        for (NOrderInfo order : OrderCache.getInstance().getInProgressOrders()) {
            startServing(order);
        }
    }

    /** An order entered in its trip (the passenger on board): it is served from now on. */
    public static void handleOrderInfo(NOrderInfo order) {
        startServing(order);
    }

    public static synchronized void removeServing(String oid) {
        SERVING.remove(oid);
    }

    public static synchronized void stopServing() {
        SERVING.clear();
    }

    public static synchronized boolean isServing() {
        return !SERVING.isEmpty();
    }

    /** The loading dialog of a serving request over the serving screen; it closes itself after 30 s. */
    public static void showLoadingDialog(Activity activity) {
        // Goes through the shared LoadingDialogHelper instance. dismissDialog closes through that
        // same instance without naming an activity.
        LoadingDialogHelper.getInstance().show(activity, false, 0, true, LOADING_TIMEOUT_SECONDS);
    }

    public static void dismissDialog() {
        LoadingDialogHelper.getInstance().dismiss();
    }

    static final int LOADING_TIMEOUT_SECONDS = 30;

    /**
     * The server refused a request because the order's status changed meanwhile: its message is
     * shown and the serving flow asks for the order's state now (ServingAssistantReceiver's query).
     */
    public static void handleOrderStatusError(FragmentActivity activity, BaseNetResponse response, String oid) {
        if (response != null) {
            ToastUtil.showToast(response.errmsg);
        }
        // Falls back to the application context when no activity is given; LocalBroadcastManager
        // works per process, so either context reaches the same receivers.
        Context context = activity != null ? activity : DriverApplication.getInstance();
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(ServingAssistantReceiver.ACTION_QUERY_ORDER_STATE).putExtra("oid", oid));
    }
}
