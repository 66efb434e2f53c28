/*
 * Groups the callback interfaces the order-serving flow uses to report outcomes: moving an order
 * into serving, ending the charge, and ending the trip, each with success and failure paths.
 */
package com.peltelin.driver.order_serving;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;

import java.io.Serializable;

public interface IOrderServingCallbacks {

    interface IProcessOrderToServingCallback {
        void onProcessSuccess(@NonNull OrderDetailResponse orderDetailResponse);

        void onProcessFailed(@Nullable String status);
    }

    interface IChargeEndCallback {
        void onChargeEnded(Bundle bundle);

        void onChargeEndFailed(BaseNetResponse response);
    }

    /**
     * Serializable, unlike the other two, and it adds a third outcome carrying the finish
     * response.
     */
    interface ITripEndCallback extends Serializable {
        void onTripEndReady();
        void onTripEndFailed(BaseNetResponse response);
        void onOrderFinished(NOrderFinishResponse response);

    }
}
