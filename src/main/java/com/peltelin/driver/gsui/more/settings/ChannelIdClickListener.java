/*
 * A click listener that calls applyChannelId on the EntranceActivity it holds, whatever view was
 * clicked.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

/**
 * Writes the stored channel id back.
 */
final class ChannelIdClickListener implements View.OnClickListener {
    private final EntranceActivity activity;

    ChannelIdClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyChannelId();
    }
}
