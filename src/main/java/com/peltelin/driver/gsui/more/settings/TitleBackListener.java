/*
 * A click listener that finishes whatever Activity it was built with, so one class serves any
 * screen's back button.
 */
package com.peltelin.driver.gsui.more.settings;

import android.app.Activity;
import android.view.View;

/**
 * A settings screen's title bar back button: closes the screen.
 */
final class TitleBackListener implements View.OnClickListener {
    private final Activity activity;

    TitleBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
