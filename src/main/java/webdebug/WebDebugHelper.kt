/*
 * Writes a page's console messages and HTTP errors to FusionLog under the WebDebug tag, each
 * prefixed with the page's current URL.
 */
package webdebug

import com.didi.onehybrid.api.wrapper.IConsoleMessage
import db.ResourceRequest
import fusion2.FusionLog
import webresource.ResourceResponse
import webview.IWebView

/**
 * A web page's debugging output (app.web.ErrorAwareWebViewClient): its console messages and
 * failed requests, to the container's log.
 */
object WebDebugHelper {

    @JvmStatic
    fun dispatchConsole(view: IWebView, message: IConsoleMessage) {
        FusionLog.log("WebDebug", "console of ${view.url}: $message")
    }

    @JvmStatic
    fun dispatchError(view: IWebView, request: ResourceRequest, response: ResourceResponse) {
        // The line joins the failing request's URL with the response's own string form.
        FusionLog.log("WebDebug", "http error of ${view.url}: ${request.url} $response")
    }
}
