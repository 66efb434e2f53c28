package app.webview2

import android.graphics.Bitmap
import android.net.Uri

import com.didi.onehybrid.api.wrapper.IConsoleMessage

import db.ResultCallback as FilePathCallback
import db.FileChooserParams
import web.JsPromptResult
import web.JsResult
import web.RenderProcessGoneDetail
import db.ResourceRequest
import webresource.ResourceResponse
import db.WebResourceError

import webview.IWebView

/**
 * [ 功能描述 ]. 使用责任链模式，拦截和扩展WebView事件处理，达到AOP编程的效果
 **/
abstract class WebViewClientChain {
    private val TAG = "FunctionItem"
    /**
     * Each link holds one successor only, and null ends the chain, so at the tail every default
     * hook does nothing or returns false or null.
     */
    private var nextChain: WebViewClientChain? = null

    /**
     * setNext overwrites the current successor instead of inserting, so links that followed are
     * dropped; to put B between A and C, call B.replaceNext(A.getNext()) first and then
     * A.setNext(B).
     */
    fun setNext(next: WebViewClientChain) {
        this.nextChain = next
    }

    fun getNext(): WebViewClientChain? {
        return this.nextChain
    }

    // Unlike setNext, this also accepts null to cut the chain here
    fun replaceNext(next: WebViewClientChain?) {
        this.nextChain = next
    }

    /**
     * Each default hook passes its arguments unchanged to the successor; an override that does not
     * call super stops the event there, so later links never see it.
     */
    open fun onReceivedTitle(view: IWebView?, title: String?) {
        nextChain?.onReceivedTitle(view, title)
    }

    /**
     * The two onReceivedError overloads forward only along their own signature, so a link
     * overriding one of them never sees calls made through the other.
     */
    open fun onReceivedError(view: IWebView?, request: ResourceRequest, error: WebResourceError) {
        nextChain?.onReceivedError(view, request, error)
    }

    open fun onReceivedError(view: IWebView?, errorCode: Int, description: String?, failingUrl: String?) {
        nextChain?.onReceivedError(view, errorCode, description, failingUrl)
    }

    /**
     * The caller gets the answer of the first link that does not forward; for A→B with neither
     * overriding, A returns B's result and B, having no successor, returns false.
     */
    open fun onShowFileChooser(webView: IWebView?, filePathCallback: FilePathCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        return nextChain?.onShowFileChooser(webView, filePathCallback, fileChooserParams) ?: false
    }

    /**
     * With no return value, a link that handles the chooser itself simply skips the call to super.
     */
    open fun openFileChooser(callback: FilePathCallback<Uri>, acceptType: String?, capture: String?) {
        nextChain?.openFileChooser(callback, acceptType, capture)
    }

    open fun onConsoleMessage(consoleMessage: IConsoleMessage?): Boolean {
        return nextChain?.onConsoleMessage(consoleMessage) ?: false
    }

    open fun onProgressChanged(view: IWebView?, newProgress: Int) {
        nextChain?.onProgressChanged(view, newProgress)
    }

    open fun onJsPrompt(view: IWebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
        // Like the other Boolean hooks, an empty tail here returns false, so a prompt that
        // reaches the end of the chain unanswered falls back to the default dialog.
        return nextChain?.onJsPrompt(view, url, message, defaultValue, result) ?: false
    }

    open fun onJsConfirm(view: IWebView?, url: String?, message: String?, result: JsResult): Boolean {
        return nextChain?.onJsConfirm(view, url, message, result) ?: false
    }

    open fun onJsAlert(view: IWebView?, url: String?, message: String?, result: JsResult): Boolean {
        return nextChain?.onJsAlert(view, url, message, result) ?: false
    }

    /**
     * As with onReceivedError, the string and request overloads travel separately, so a link must
     * override both to see every navigation.
     */
    open fun shouldOverrideUrlLoading(view: IWebView?, url: String?): Boolean {
        return nextChain?.shouldOverrideUrlLoading(view, url) ?: false
    }

    open fun shouldOverrideUrlLoading(view: IWebView?, request: ResourceRequest): Boolean {
        return nextChain?.shouldOverrideUrlLoading(view, request) ?: false
    }

    open fun onReceivedHttpError(view: IWebView?, request: ResourceRequest, errorResponse: ResourceResponse) {
        nextChain?.onReceivedHttpError(view, request, errorResponse)
    }

    open fun onPageFinished(view: IWebView?, url: String?) {
        nextChain?.onPageFinished(view, url)
    }

    open fun onPageStarted(view: IWebView?, url: String?, favicon: Bitmap?) {
        nextChain?.onPageStarted(view, url, favicon)
    }

    open fun onLoadResource(view: IWebView?, url: String?) {
        nextChain?.onLoadResource(view, url)
    }

    /**
     * A link that returns its own response without calling super ends the walk; if every link
     * forwards, the tail yields null.
     */
    open fun shouldInterceptRequest(view: IWebView?, url: String?): ResourceResponse? {
        return nextChain?.shouldInterceptRequest(view, url)
    }

    open fun shouldInterceptRequest(view: IWebView?, request: ResourceRequest?): ResourceResponse? {
        return nextChain?.shouldInterceptRequest(view, request)
    }

    /**
     * An unhandled render-process loss reaches the tail and returns false.
     */
    open fun onRenderProcessGone(view: IWebView?, detail: RenderProcessGoneDetail): Boolean {
        return nextChain?.onRenderProcessGone(view, detail) ?: false
    }
}
