/*
 * The host hears onLoading and onLoaded; the view passed to onLoaded may be null.
 */
package delegate

import webview.IWebView

/**
 * A web page's host told of its load (app.web.ErrorAwareWebViewClient): loading, and loaded in a
 * view.
 */
interface WebDelegate {
    fun onLoading()

    fun onLoaded(view: IWebView?)
}
