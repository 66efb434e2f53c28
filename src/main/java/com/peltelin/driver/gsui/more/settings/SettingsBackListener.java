/*
 * A click listener holding a SettingsActivity; any click on its view finishes that activity.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

/**
 * The settings screen's back button: closes the screen.
 */
final class SettingsBackListener implements View.OnClickListener {
    private final SettingsActivity activity;

    SettingsBackListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
