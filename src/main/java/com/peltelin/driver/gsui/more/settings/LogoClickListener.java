/*
 * A click listener that opens EntranceActivity and passes the URL it was built with under
 * H5_ENTRANCE_URL_KEY.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;
import android.content.Intent;

/**
 * The logo opens the entrance screen with the experiment's H5 entrance URL.
 */
final class LogoClickListener implements View.OnClickListener {
    private final AboutActivity activity;
    private final String url;

    LogoClickListener(AboutActivity activity, String url) {
        this.activity = activity;
        // The URL is fixed here, so a new address needs a new listener.
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EntranceActivity.class);
        intent.putExtra(EntranceActivity.H5_ENTRANCE_URL_KEY, url);
        activity.startActivity(intent);
    }
}
