/*
 * Wraps one end-charge request in a loading dialog. start shows the dialog and sends dEndCharge
 * for the order; both the answer path and the error path dismiss the dialog before the callback
 * hears anything. Success builds a Bundle keyed for the caller. The activity only hosts the
 * dialog, and the callback may be null, in which case results are dropped.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;

/**
 * Ends the charging of an order at the trip's end (dEndCharge): the fare comes back to the caller
 * under "params_end_charge" with the order id under "params_oid"; a refusal or a failed request
 * goes to onChargeEndFailed.
 */
public class EndChargeUtil {
    static final String END_CHARGE_PATH = "dEndCharge";

    private final FragmentActivity activity;
    private final IOrderServingCallbacks.IChargeEndCallback callback;

    public EndChargeUtil(FragmentActivity activity, IOrderServingCallbacks.IChargeEndCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void start(final String orderId) {
        // Shown before the request; both callback paths dismiss it first, even when no callback is
        // set.
        ServingUtil.showLoadingDialog(activity);
        NetParam param = new NetParam.Builder()
                .setPath(END_CHARGE_PATH)
                .addParam("oid", orderId)
                .build();
        NetRequestManager.getInstance().sendRequest(param, new NetRequestCallback<NOrderEndChargeResponse>() {
            @Override
            public void onReceiveResponse(String requestId, NOrderEndChargeResponse response) {
                ServingUtil.dismissDialog();
                if (callback == null) {
                    return;
                }
                // A null body and a nonzero errno both count as refusal; onChargeEndFailed then
                // receives the body as it is, possibly null.
                if (response == null || response.errno != 0) {
                    callback.onChargeEndFailed(response);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("params_oid", orderId);
                // The whole response goes in as a Serializable, so NOrderEndChargeResponse must
                // stay Serializable for the bundle to hold it.
                bundle.putSerializable("params_end_charge", response);
                callback.onChargeEnded(bundle);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                ServingUtil.dismissDialog();
                if (callback != null) {
                    callback.onChargeEndFailed(error);
                }
            }
        });
    }
}
