/*
 * Receives the payment broadcast registered by TripEndDetailPresenter. It forwards the intent to
 * the presenter's payment handler only when the intent's order id matches the order id of the
 * bound trip end.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.util.StringUtils;

class TripEndDetailPresenterPaymentReceiver extends BroadcastReceiver {
    /**
     * The presenter is read on every broadcast, so a later bindInfo changes which order id
     * matches.
     */
    final TripEndDetailPresenter presenter;

    TripEndDetailPresenterPaymentReceiver(TripEndDetailPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Needs a context, an intent and an action; anything else is ignored.
        if (context != null && intent != null && intent.getAction() != null) {
            if ("ACTION_GET_PAYMENT".equals(intent.getAction())) {
                // The "params_oid" extra holds an order id, compared with the current order's oid.
                String paymentOrderId = intent.getStringExtra("params_oid");
                String oid = null;
                if (this.presenter.getTripEndResponse() != null) {
                    oid = this.presenter.getTripEndResponse().getOrderId();
                }
                // A payment broadcast is passed on only when it is for the order currently shown;
                // if there is no trip end response, oid stays null.
                if (StringUtils.isEqual(oid, paymentOrderId)) {
                    DriverLogger.getInstance().info("onReceive ACTION_GOT_PAYMENT");
                    // The whole intent is forwarded so the handler can read the payment extras
                    // itself, such as the pay status and pay type text that TripEndPresenter
                    // reads.
                    this.presenter.paymentHandler.onPaymentReceived(intent);
                }
            }
        }
    }
}
