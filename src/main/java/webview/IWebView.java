/*
 * An abstraction over a container web view. It exposes the current and original URLs, the host
 * activity, extras the host keeps under string keys, and the JavaScript bridge. Callers receive
 * only this interface, never the concrete view.
 */
package webview;

import android.app.Activity;

import bridge.BridgeInvoker;

/**
 * The web container's web view, as its client chain (app.webview2.WebViewClientChain) and the
 * chain's links are handed it: the address of the page shown, the screen that shows it, what its
 * host keeps on it and its JavaScript bridge.
 */
public interface IWebView {

    String getUrl();

    /** The screen that the view is shown in, or null when its context is none. */
    Activity getActivity();

    String getOriginalUrl();

    /** What the page's host keeps on the view under key ("webDelegate", "whiteChecker"), or null. */
    Object getExtraData(String key);

    /** The JavaScript bridge into the page. */
    BridgeInvoker getBridgeInvoker();
}
