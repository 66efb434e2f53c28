/*
 * A broadcast receiver tied to one TravelDetailFragment that reads the fragment's callback field
 * on every broadcast.
 */
package com.peltelin.driver.gsui.orderflow.common.component.traveldetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards broadcasts to the fragment's callback while one is set; when the callback is null,
 * broadcasts are dropped.
 */
class TravelDetailFragmentReceiver extends BroadcastReceiver {

    final TravelDetailFragment fragment;

    TravelDetailFragmentReceiver(TravelDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The field is read as each broadcast arrives, so setting or clearing the callback later
        // changes delivery without registering the receiver again.
        if (fragment.callback != null) {
            // The intent is passed on unchecked, so the handler must cope with a null intent.
            fragment.callback.handleIntent(intent);
        }
    }
}
