/*
 * A click listener that holds its StateDetectActivity and finishes it on any click, whatever view
 * was clicked.
 */
package com.peltelin.driver.gsui.statedetected;

import android.view.View;

/**
 * The title bar's back button once the detection is over: closes the page.
 */
final class BackClickListener implements View.OnClickListener {
    private final StateDetectActivity activity;

    BackClickListener(StateDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
