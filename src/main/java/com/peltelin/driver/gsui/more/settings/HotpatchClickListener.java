/*
 * A click listener that starts an activity by the com.didi.sdk.onehotpatch.debug action, limited
 * by setPackage to this app's own package.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;
import android.content.Intent;

/**
 * Opens the app's own hotpatch debug screen.
 */
final class HotpatchClickListener implements View.OnClickListener {
    private final EntranceActivity activity;

    HotpatchClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.didi.sdk.onehotpatch.debug");
        // If no activity in this package handles the action, startActivity throws
        // ActivityNotFoundException.
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }
}
