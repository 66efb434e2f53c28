package webclient;

import android.webkit.WebViewClient;

/**
 * The page client of a JS bridge web view.
 */
public class JsWebViewClient extends WebViewClient {
}
