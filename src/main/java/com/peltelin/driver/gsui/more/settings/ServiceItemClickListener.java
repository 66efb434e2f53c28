/*
 * A click listener that opens the URL given at construction as a web page through WebNavigator,
 * with the AboutActivity as its context.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;
import com.didi.sdk.business.api.WebNavigator;

/**
 * Opens the service standard page.
 */
final class ServiceItemClickListener implements View.OnClickListener {
    private final AboutActivity activity;
    private final String url;

    ServiceItemClickListener(AboutActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WebNavigator.getInstance().openWebPage(activity, url);
    }
}
