/*
 * A vertical LinearLayout built in code rather than from a layout: a title text above a route area
 * view. bindOrder can be called again with an updated order, and it overwrites both children.
 */
package com.didi.sdk.business.core.broadorder.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.view.view.OrderCardOrdinaryAreaView;
import com.didi.sdk.business.core.broadorder.R;

/**
 * The broadcast order card's information: its title (the order's type tag, else the card's own) and
 * its route (OrderCardOrdinaryAreaView).
 */
public class OrderCardInfoView extends LinearLayout {
    private final TextView titleView;
    private final OrderCardOrdinaryAreaView areaView;

    public OrderCardInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCardInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        // setTextSize with one argument uses scaled pixels, so the title follows the user's
        // font-size setting.
        titleView.setTextSize(20);
        addView(titleView);
        areaView = new OrderCardOrdinaryAreaView(context);
        addView(areaView);
    }

    public void bindOrder(BroadOrder order) {
        // Only a null type tag falls back to the string resource; an empty tag is kept and shows a
        // blank title.
        titleView.setText(order.mOrderTypeTag != null ? order.mOrderTypeTag : getContext().getString(R.string.hh_broadorder_new_order));
        areaView.bindOrder(order);
    }
}
