package com.didi.onehybrid.container;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the hybrid web container's web view (the container SDK is not here): the
 * platform WebView; its teardown (fiftynineyueti, as the app calls it) destroys the view.
 */
public class FusionWebView extends WebView {
    public FusionWebView(Context context) {
        super(context);
    }

    public void fiftynineyueti() {
        destroy();
    }
}
