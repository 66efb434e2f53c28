package com.fin.pay.web.hybird;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the wallet SDK's web view (outside SDK): a plain WebView.
 */
public class CydeLiaWebView extends WebView {
    public CydeLiaWebView(Context context) {
        super(context);
    }
}
