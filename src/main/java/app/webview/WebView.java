/*
 * Makes HybridWebView the container's IWebView. It owns one BridgeInvoker bound to itself and
 * exposes its settings and its host Activity.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebSettings;

import bridge.BridgeInvoker;
import webview.HybridWebView;
import webview.IWebView;

/**
 * The app's web view of the web container: the container's HybridWebView that its client chain is handed
 * (webview.IWebView), with its settings under the name that WebView.kt's appendUserAgent reads.
 */
public class WebView extends HybridWebView implements IWebView {

    /**
     * Created along with the view, so each view gets its own invoker that runs scripts in this
     * view.
     */
    private final BridgeInvoker bridgeInvoker = new BridgeInvoker(this);

    public WebView(Context context) {
        super(context);
    }

    /** No page host of the app keeps anything on its view. */
    @Override
    public Object getExtraData(String key) {
        return null;
    }

    @Override
    public BridgeInvoker getBridgeInvoker() {
        return bridgeInvoker;
    }

    public WebSettings getWebSettings() {
        return getSettings();
    }

    @Override
    public Activity getActivity() {
        // The view may sit in a MutableContextWrapper (WebView.kt's detachView), so wrappers are
        // unwrapped down to the screen.
        Context context = getContext();
        // The loop stops at the first context that is not a wrapper, such as the Application, and
        // returns null when no Activity is in the chain. An Activity is itself a ContextWrapper,
        // so it is caught inside the loop.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
