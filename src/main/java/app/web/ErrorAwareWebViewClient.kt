/*
 * A chained WebView client that adds error reporting, a progress indicator and a one-time page
 * check on top of the default handling. Console messages and HTTP errors are forwarded to
 * WebDebugHelper. Any load error hides the indicator. When a page finishes, a script is injected
 * that calls whiteCheck.onDomContentLoaded once the DOM is ready. Progress updates show or hide
 * the indicator and notify the view's WebDelegate. The first time progress reaches 100, the shared
 * isChecked flag lets the client schedule exactly one delayed WhiteCheckUtil check. Every override
 * ends by calling super.
 */
package app.web

import android.view.View
import androidx.annotation.RequiresApi
import app.webview2.WebViewClientChain
import bridge.BridgeInvoker
import com.didi.onehybrid.api.wrapper.IConsoleMessage
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.WhiteCheckUtil
import webresource.ResourceResponse as ErrorResponse
import db.ResourceRequest
import db.WebResourceError
import ec.BackgroundExecutor
import fusion2.FusionLog
import delegate.WebDelegate
import webdebug.WebDebugHelper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import indicator.WebIndicator
import webview.IWebView as FusionWebView

open class ErrorAwareWebViewClient(private val webView: FusionWebView?, private val webIndicator: WebIndicator,
    private val fusionRuntimeInfo: FusionRuntimeInfo) : WebViewClientChain() {
    private val TAG = "ErrorViewItem"
    /**
     * Goes from false to true the first time progress reaches 100 and never resets, so this client
     * schedules at most one check, even for pages loaded later.
     */
    private val isChecked = AtomicBoolean(false)

    override fun onConsoleMessage(message: IConsoleMessage?): Boolean {
        // Exceptions from debug dispatch are caught so the super call below still runs.
        try {
            if (message != null && this.webView != null) {
                WebDebugHelper.dispatchConsole(webView, message!!);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onConsoleMessage(message);
    }

    override fun onReceivedHttpError(webView : FusionWebView?, request : ResourceRequest,
        errorResponse : ErrorResponse) {

        // Exceptions are caught so a debug dispatch failure cannot stop the super call.
        try {
            if (webView != null) {
                WebDebugHelper.dispatchError(webView, request, errorResponse);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onReceivedHttpError(webView, request, errorResponse);

    }


    override fun onReceivedError(webView : FusionWebView?, request : ResourceRequest, error : WebResourceError) {
        FusionLog.error("${javaClass.name}  onReceivedError ${request.getUrl()}")
        // The indicator is hidden for every error, including sub-resource errors.
        webIndicator.visibility = View.GONE
        // Only main-frame errors reach super; errors from sub-resources are just logged.
        if (request.isForMainFrame) {
            super.onReceivedError(webView, request, error)
        }
    }

    override fun onPageFinished(webView : FusionWebView?, url : String?) {
        FusionLog.log("WhiteCheckUtil", "javascript add DomContentLoaded event listener")
        // Runs onExportPageLoaded at once if the document is already complete; otherwise it waits
        // for DOMContentLoaded. The call relies on a page-side whiteCheck object.
        webView?.getBridgeInvoker()?.evaluate("javascript:function onExportPageLoaded() { whiteCheck.onDomContentLoaded(); }" +
                "if (document.readyState === 'complete') { onExportPageLoaded(); } else " + "{ document.addEventListener('DOMContentLoaded', " +
                "function () { onExportPageLoaded(); }, false); }")
        super.onPageFinished(webView, url)
    }

    @RequiresApi(21)
    override fun onProgressChanged(webView : FusionWebView?, progress : Int) {
        // Null when the extra data is missing or not a WebDelegate; the safe calls below then skip
        // the notification.
        val webDelegate = webView?.getExtraData("webDelegate") as? WebDelegate
        // For example, progress 45 shows the indicator at 45 and calls onLoading; progress 100
        // hides and resets it and calls onLoaded.
        if (progress < 100) {
            webIndicator.visibility = View.VISIBLE
            webIndicator.progress = progress
            webDelegate?.onLoading()
            FusionLog.log(TAG, "onProgressChanged $progress")
        } else {
            webIndicator.visibility = View.GONE
            webIndicator.reset()
            webDelegate?.onLoaded(webView)
            if (isChecked.compareAndSet(false, true)) {
                webView?.let {
                    // The URL is captured now, so the check uses the URL at completion even if the
                    // view navigates during the delay.
                    val url = it.getOriginalUrl()
                    // The checker is looked up only when the task runs, 1000 ms later; if it is
                    // absent, nothing is checked.
                    BackgroundExecutor.Instance.schedule({
                            val whiteChecker = it.getExtraData("whiteChecker") as? WhiteCheckUtil
                            FusionLog.log("WhiteCheckUtil", whiteChecker.toString())
                            whiteChecker?.check(it, WhiteCheckUtil.CheckScene.ON_PROGRESS_CHANGED, url, fusionRuntimeInfo)
                        }, 1000L, TimeUnit.MILLISECONDS)
                }
            }
        }
        super.onProgressChanged(webView, progress)
    }
}
