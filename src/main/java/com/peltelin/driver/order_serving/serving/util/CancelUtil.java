/*
 * Sends the driver's cancellation and routes its outcome back to the serving component.
 * cancelOrder marks the order in CancelPageCurrentCache before sending, and done clears that mark
 * on every outcome, so the two must stay paired. Success, refusal and network error all end in
 * done. done wraps the order id and the result in a DriverCancelOrderMsg for the CancelProcessor.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.business.api.serving.CancelProcessor;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.order_serving.cancelconfirm.CancelPageCurrentCache;
import com.peltelin.driver.util.ToastUtil;

import app.serving.ServingDelegate;

/**
 * The driver cancels an order being served (dCancelOrder, with the reason's id and text when given):
 * the answer goes to the serving component's cancel processor as a driver cancellation (its
 * success flag the server's yes), and a refusal shows the server's message.
 */
public final class CancelUtil {
    static final String CANCEL_ORDER_PATH = "dCancelOrder";

    private CancelUtil() {
    }

    public static void cancelOrder(final String oid, String reasonId, String reasonText) {
        // Marked before sending; done resets it to null on every outcome, so it stays set only
        // while this request is in flight.
        CancelPageCurrentCache.INSTANCE.setCurrentOrderId(oid);
        NetParam param = new NetParam.Builder()
                .setPath(CANCEL_ORDER_PATH)
                .addParam("oid", oid)
                .addParam("reason_id", reasonId)
                .addParam("reason_text", reasonText)
                .build();
        NetRequestManager.getInstance().sendRequest(param, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String requestId, BaseNetResponse response) {
                // A null body counts as failure but shows no toast. For example, errno 0 gives
                // success; errno 1 shows errmsg and reports false.
                boolean success = response != null && response.errno == 0;
                if (!success && response != null) {
                    ToastUtil.showToast(response.errmsg);
                }
                done(oid, success);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                if (error != null) {
                    ToastUtil.showToast(error.errmsg);
                }
                done(oid, false);
            }
        });
    }

    /**
     * Package-private so both callback paths share it. The cache mark is cleared whether or not
     * the delegate has a processor; only the message is skipped without one.
     */
    static void done(String oid, boolean success) {
        CancelPageCurrentCache.INSTANCE.setCurrentOrderId(null);
        CancelProcessor processor = ServingDelegate.getInstance().getCancelProcessor();
        if (processor != null) {
            CancelProcessor.DriverCancelOrderMsg msg = new CancelProcessor.DriverCancelOrderMsg();
            msg.oid = oid;
            msg.isSuccess = success;
            processor.onDriverCancelOrder(msg);
        }
    }
}
