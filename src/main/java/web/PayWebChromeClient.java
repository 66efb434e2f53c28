/*
 * Chrome client for a CydeLiaWebView that answers window.prompt calls through the view's JS bridge
 * adapter. It also injects a bridge script from assets once per page load, when progress first
 * reaches 25. Logging uses a logger named after BRIDGE_NAME, which is null if creating it threw.
 */
package web;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fin.pay.web.hybird.CydeLiaWebView;
import com.fin.pay.web.hybird.config.CydeLiaJSBridgeAdapter;

import resource.ResourceUtils;

import log.LogWrapper;

public class PayWebChromeClient extends WebChromeClient {
    public static final String BRIDGE_NAME = "didipay";
    public final CydeLiaWebView webView;
    public CydeLiaJSBridgeAdapter jsAdapter;
    public LogWrapper logger = null;
    public boolean scriptInjected = false;  // 注册是否已经注册了JS脚本

    public PayWebChromeClient(CydeLiaWebView cydeLiaWebView) {
        this.webView = cydeLiaWebView;
        this.jsAdapter = this.webView.getJSAdapter();
        initLogger();
    }

    public final void logJsPrompt(final String promptMessage, final String result) {
        if (null != logger && !TextUtils.isEmpty(promptMessage)) {
            logger.log("onJsPrompt:" + promptMessage + " result:" + result);
        }
    }

    /**
     * Any Throwable from the logger factory leaves logger null, and logJsPrompt then skips
     * logging.
     */
    public final void initLogger() {
        try {
            logger = com.didi.sdk.logging.LoggerFactory.getLogger(BRIDGE_NAME);
        } catch (Throwable ignore) {
            logger = null;
        }
    }

    /** 处理windows.prompt请求*/
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Always returns true, so the prompt is handled here. The page receives the adapter's
        // result, or an empty string if the adapter throws.
        String res = "";
        try {
            res = jsAdapter.handleInvokeFromAncientJS(message);
            logJsPrompt(message, res);
            result.confirm(res);
        } catch (Exception e) {
            logJsPrompt(message, e.toString());
            result.confirm("");
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress below 25 marks a new load and clears the flag. With progress 10, 40, 90 the
        // script loads once, at 40; a reload reporting 5 then 30 injects it again.
        if (newProgress < 25) {
            if (scriptInjected) {
                scriptInjected = false;
            }
        } else { // newProgress >= 25
            if (!scriptInjected) {
                String readAsset = ResourceUtils.readAsset(view.getContext(), "fusion/didibridge4.js");
                // Loading a javascript: URL runs the asset's script in the current page rather
                // than navigating.
                String script = "javascript:" + readAsset;
                view.loadUrl(script);
                scriptInjected = true;
            }
        }
    }

}
