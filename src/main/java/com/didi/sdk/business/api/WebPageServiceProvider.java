/*
 * Forwards to WebNavigator's form without a title, so the page opens with an empty one; open()
 * returns true whenever starting the screen does not throw.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Opens a web page in the app's web screen (WebNavigator).
 */
public final class WebPageServiceProvider {
    private static final WebPageServiceProvider INSTANCE = new WebPageServiceProvider();

    private WebPageServiceProvider() {
    }

    public static WebPageServiceProvider getInstance() {
        return INSTANCE;
    }

    public boolean open(Context context, String url) {
        WebNavigator.getInstance().openWebPage(context, url);
        return true;
    }
}
