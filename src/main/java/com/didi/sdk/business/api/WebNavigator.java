/*
 * Both overloads end in PrivacyWebActivity.start; the form without a title passes an empty string.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.peltelin.driver.other.privacy.PrivacyWebActivity;

/**
 * Opens a web page of the app in its web screen (PrivacyWebActivity, which shows a title and
 * loads a URL).
 */
public final class WebNavigator {
    private static final WebNavigator INSTANCE = new WebNavigator();

    private WebNavigator() {
    }

    public static WebNavigator getInstance() {
        return INSTANCE;
    }

    public void openWebPage(Context context, String url) {
        openWebPage(context, url, "");
    }

    public void openWebPage(Context context, String url, String title) {
        // start takes the title before the URL, the reverse of this method's parameters; swapping
        // them would load the title as the address.
        PrivacyWebActivity.start(context, title, url);
    }
}
