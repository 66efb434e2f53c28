/*
 * A WebView subclass that adds no behaviour and can be built from a Context alone.
 */
package webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web container's web view, as its resource interceptors are handed it (norvitra's
 * ResourceInterceptor): a plain WebView.
 */
public class HybridWebView extends WebView {
    public HybridWebView(Context context) {
        super(context);
    }
}
