/*
 * Holds its web view only through a weak reference, so get() may return null once the view has
 * been collected.
 */
package bridge;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * The JS bridge of one web view; it holds the view weakly, so a bridge never keeps a closed page.
 */
public class JsBridgeHelper {
    private final WeakReference<? extends WebView> webViewRef;

    public JsBridgeHelper(WeakReference<? extends WebView> webViewRef) {
        this.webViewRef = webViewRef;
    }
}
