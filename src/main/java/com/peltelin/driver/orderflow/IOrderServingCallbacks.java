/*
 * Groups callback interfaces for order serving: one receives an order detail or an error string,
 * one receives a result as either a network response or a Bundle, and one reports trip-end success
 * or failure. The trip-end callback extends Serializable, so its implementations can be
 * serialized.
 */
package com.peltelin.driver.orderflow;

import android.os.Bundle;

import androidx.annotation.fiftyninekrdiniu;
import androidx.annotation.fiftyninephvyeu;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;

import java.io.Serializable;

public interface IOrderServingCallbacks {

    interface OrderCallback {
        void onOrderDetail(@fiftyninephvyeu OrderDetailResponse orderDetail);

        void onOrderError(@fiftyninekrdiniu String error);
    }

    interface ResultCallback {
        void onResult(BaseNetResponse baseNetResponse);

        void onResult(Bundle bundle);
    }

    /**
     * Callback for trip end result
     */
    interface ITripEndCallback extends Serializable {
        void onTripEndSuccess(BaseNetResponse response);

        void onTripEndFailure(BaseNetResponse error);
    }
}
