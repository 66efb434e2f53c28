/*
 * Turns a TripEndInfo into a heading and text lines for a BodyView. After the first bind that has
 * a detail, it also listens for payment broadcasts through a receiver, which reads the bound info
 * back through getTripEndResponse. release unregisters that receiver and must be called when the
 * body goes away.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import android.content.BroadcastReceiver;
import android.text.TextUtils;

import com.didi.sdk.foundation.tools.BroadcastUtil;

import com.peltelin.driver.gsui.orderflow.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelControlDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the trip end screen's body: the trip's payment state, fare and orders, or the
 * cancellation's title and notes. While a finished trip shows, a payment for its order
 * (TripEndDetailPresenterPaymentReceiver) goes to the screen's presenter (paymentHandler).
 */
public class TripEndDetailPresenter {
    private final TripEndContract.BodyView view;
    /**
     * Package-visible so the payment receiver can pass matching payment intents straight to it.
     */
    final TripEndContract.Presenter paymentHandler;
    private final BroadcastReceiver paymentReceiver = new TripEndDetailPresenterPaymentReceiver(this);
    /**
     * Set only at the end of bindInfo, so it stays null while no bind has carried a detail.
     */
    private TripEndInfo tripEndResponse;

    public TripEndDetailPresenter(TripEndContract.BodyView view, TripEndContract.Presenter parent) {
        this.view = view;
        this.paymentHandler = parent;
    }

    /** The trip end shown by bindInfo (null before). */
    public TripEndInfo getTripEndResponse() {
        return tripEndResponse;
    }

    /** Payment text as the heading; the fare, then each order's from and to. */
    public void bindInfo(TripEndInfo info) {
        TripEndDetail detail = info.getTripEndDetail();
        if (detail == null) {
            return;
        }
        // Lines are built in order. The fare comes first, and only when totalFee is non-empty,
        // prefixed by currencySymbol or by nothing: symbol "$" and fee "12.50" give "$12.50", and
        // a null symbol gives "12.50". Each order then adds "start → end".
        List<String> lines = new ArrayList<>();
        if (!TextUtils.isEmpty(detail.totalFee)) {
            lines.add((detail.currencySymbol == null ? "" : detail.currencySymbol) + detail.totalFee);
        }
        for (TripEndOrderInfo order : detail.getAllOrders()) {
            lines.add(order.startPOIName + " → " + order.endPOIName);
        }
        view.showInfo(new TripEndController().resolvePayText(detail), lines);
        // The receiver is registered only while nothing was bound before, so binding again
        // replaces the info without registering it a second time.
        if (tripEndResponse == null) {
            BroadcastUtil.registerReceiver(paymentReceiver, "ACTION_GET_PAYMENT");
        }
        tripEndResponse = info;
    }

    public void release() {
        BroadcastUtil.unregisterReceiver(paymentReceiver);
    }

    public void bindCancelInfo(TripEndInfo info) {
        TripEndCancelControlDetail control = info.getCancelControlDetail();
        // A null controlInfos becomes an empty list, so the view shows the title with no lines.
        view.showInfo(control.controlTitle,
                control.controlInfos == null ? new ArrayList<String>() : control.controlInfos);
    }
}
