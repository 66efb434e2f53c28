/*
 * A click listener holding an EntranceActivity; any click on its view finishes that activity.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

/**
 * The entrance screen's back button: closes the screen.
 */
final class EntranceBackListener implements View.OnClickListener {
    private final EntranceActivity activity;

    EntranceBackListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
