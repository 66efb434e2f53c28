package com.didi.sdk.business.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web page.
 */
public final class WebPageServiceProvider {
    private static final WebPageServiceProvider INSTANCE = new WebPageServiceProvider();

    private WebPageServiceProvider() {
    }

    public static WebPageServiceProvider getInstance() {
        return INSTANCE;
    }

    public boolean open(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
