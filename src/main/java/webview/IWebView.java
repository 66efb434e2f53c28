package webview;

import android.app.Activity;

/**
 * The web container's web view, as its client chain (app.webview2.WebViewClientChain) and the
 * chain's links are handed it: the address of the page shown and the screen that shows it.
 */
public interface IWebView {

    String getUrl();

    /** The screen that the view is shown in, or null when its context is none. */
    Activity getActivity();
}
