/*
 * Runs a script in its single web view through evaluateJavascript with no callback, so the
 * script's result is dropped.
 */
package bridge

import android.webkit.WebView

/**
 * The JavaScript bridge's way into a web view's page (app.web.ErrorAwareWebViewClient): a script
 * run in the page.
 */
class BridgeInvoker(private val webView: WebView) {

    fun evaluate(script: String) {
        webView.evaluateJavascript(script, null)
    }
}
