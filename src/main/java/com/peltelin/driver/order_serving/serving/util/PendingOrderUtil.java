/*
 * Holds two independent helpers. The pending-order checks read only OrderCache's in-progress list
 * and send no request, so their answer is only as fresh as the cache. syncVoiceRecordOrders is a
 * fire-and-forget request whose only effect is to seed AudioRecordServingCacheManager when the
 * server answers cleanly.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.serving.model.NCheckVoiceRecordResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.util.List;

/**
 * The orders the driver has not finished yet (the cached orders in progress), and the trip
 * recordings that go on after their orders (dCheckVoiceRecord).
 */
public final class PendingOrderUtil {
    static final String CHECK_VOICE_RECORD_PATH = "dCheckVoiceRecord";

    private PendingOrderUtil() {
    }

    /** What a check for an unfinished order found. */
    public interface PendingOrderCheckCallback {
        void onNoPendingOrder();

        void onCheckFailed();

        void onPendingOrder(String orderId);
    }

    public static boolean hasPendingOrder() {
        // Calls isEmpty on the list directly, so getInProgressOrders must return a list, empty
        // rather than null when no order is in progress.
        return !OrderCache.getInstance().getInProgressOrders().isEmpty();
    }

    /** The first unfinished order goes to the callback (which may be null), else that none is. */
    public static void checkPendingOrder(PendingOrderCheckCallback callback) {
        if (callback == null) {
            return;
        }
        List<NOrderInfo> orders = OrderCache.getInstance().getInProgressOrders();
        if (orders.isEmpty()) {
            callback.onNoPendingOrder();
        } else {
            // Only the first in the cache's order is reported; for example, with orders A and B in
            // progress the callback hears A.
            callback.onPendingOrder(orders.get(0).mOrderId);
        }
    }

    /** Asks which orders' recordings go on after they end; the recording cache keeps them. */
    public static void syncVoiceRecordOrders() {
        NetParam param = new NetParam.Builder().setPath(CHECK_VOICE_RECORD_PATH).build();
        NetRequestManager.getInstance().sendRequest(param, new NetRequestCallback<NCheckVoiceRecordResponse>() {
            @Override
            public void onReceiveResponse(String requestId, NCheckVoiceRecordResponse response) {
                // A null body, a nonzero errno or missing data all leave the recording cache as it
                // was.
                if (response != null && response.errno == 0 && response.data != null) {
                    AudioRecordServingCacheManager.INSTANCE.initExtendRecordCache(response.data.recordList);
                }
            }

            // Network errors are dropped; nothing retries.
            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
            }
        });
    }
}
