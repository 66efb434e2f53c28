package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.util.StringUtils;

class TripEndDetailPresenterClosure extends BroadcastReceiver {
    final TripEndDetailPresenter this$0;

    TripEndDetailPresenterClosure(TripEndDetailPresenter this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Needs a context, an intent and an action; anything else is ignored.
        if (context != null && intent != null && intent.getAction() != null) {
            if ("ACTION_GET_PAYMENT".equals(intent.getAction())) {
                // The "params_oid" extra holds an order id despite the variable name, and it is
                // compared with the current order's oid.
                String status = intent.getStringExtra("params_oid");
                String oid = null;
                if (this.this$0.getTripEndResponse() != null) {
                    oid = this.this$0.getTripEndResponse().getOrderId();
                }
                // A payment broadcast is passed on only when it is for the order currently shown;
                // if there is no trip end response, oid stays null.
                if (StringUtils.isEqual(oid, status)) {
                    DriverLogger.getInstance().info("onReceive ACTION_GOT_PAYMENT");
                    this.this$0.paymentHandler.onPaymentReceived(intent);
                }
            }
        }
    }
}
