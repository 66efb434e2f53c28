/*
 * Reuses TripEndInfoView's logic with its own layout, which must hold the same title and lines
 * view ids.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import android.content.Context;

import com.peltelin.driver.R;

/**
 * The trip end screen's body for a cancelled trip: the cancellation's title and its notes.
 */
public class TripCancelInfoView extends TripEndInfoView {

    public TripCancelInfoView(Context context) {
        super(context, R.layout.trip_cancel_info_view);
    }
}
