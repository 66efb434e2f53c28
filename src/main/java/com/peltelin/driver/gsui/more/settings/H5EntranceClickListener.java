/*
 * A click listener that calls openH5Entrance(true) on its EntranceActivity;
 * NoTitleBarClickListener does the same with false.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

/**
 * Opens the H5 entrance with a title bar.
 */
final class H5EntranceClickListener implements View.OnClickListener {
    private final EntranceActivity activity;

    H5EntranceClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openH5Entrance(true);
    }
}
