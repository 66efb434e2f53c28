/*
 * A trip-end callback. On success it builds an intent for TripEndActivity that carries the order's
 * id under params_oid and scene 2 under params_scene, and starts it from the OrderServingActivity
 * it was built with. On failure it does nothing.
 */
package com.peltelin.driver.gsui.orderflow.common.util;

import android.content.Intent;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * Trip-end callback bound to one order and the serving activity that will open the trip-end screen
 * for it.
 */
final class FragmentUtilTripEndCallback implements IOrderServingCallbacks.ITripEndCallback {
    /**
     * mOrderId is read when the success arrives, not when the callback is built, so a change to
     * this order object before then is what gets sent.
     */
    final NOrderInfo order;
    final OrderServingActivity activity;

    FragmentUtilTripEndCallback(NOrderInfo order, OrderServingActivity activity) {
        this.order = order;
        this.activity = activity;
    }

    @Override
    public final void onTripEndSuccess(BaseNetResponse response) {
        // Built from the application context, so the intent carries no reference to the activity;
        // the activity still launches it.
        Intent intent = new Intent(DriverApplication.getInstance(), TripEndActivity.class);
        // params_oid is the same key that ServiceLabelPresenterRefreshReceiver reads from payment
        // broadcasts.
        intent.putExtra("params_oid", this.order.mOrderId);
        // Scene value 2 is passed as given; its meaning is decided by TripEndActivity.
        intent.putExtra("params_scene", 2);
        this.activity.startActivity(intent);
    }

    /**
     * A failed trip end leaves the user on the serving screen with no feedback from this callback.
     */
    @Override
    public final void onTripEndFailure(BaseNetResponse response) {
    }
}
