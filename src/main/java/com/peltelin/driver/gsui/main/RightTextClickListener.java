/*
 * Opens DriverActivity from the home screen when the title bar's right text is tapped.
 */
package com.peltelin.driver.gsui.main;

import android.content.Intent;
import android.view.View;

/**
 * The title bar's right text opens the driver's own page.
 */
final class RightTextClickListener implements View.OnClickListener {
    private final MainActivity activity;

    RightTextClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DriverActivity.class));
    }
}
