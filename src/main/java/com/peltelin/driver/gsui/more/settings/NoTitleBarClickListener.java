/*
 * A click listener that calls openH5Entrance(false) on its EntranceActivity, the counterpart of
 * H5EntranceClickListener's true.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

/**
 * Opens the H5 entrance without a title bar.
 */
final class NoTitleBarClickListener implements View.OnClickListener {
    private final EntranceActivity activity;

    NoTitleBarClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openH5Entrance(false);
    }
}
