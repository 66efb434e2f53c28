/*
 * A click listener holding an AboutActivity; any click on its view finishes that activity.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

/**
 * The about screen's back button: closes the screen.
 */
final class AboutBackListener implements View.OnClickListener {
    private final AboutActivity activity;

    AboutBackListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
