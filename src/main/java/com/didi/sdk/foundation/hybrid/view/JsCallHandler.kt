/*
 * Exposes methods that page JavaScript can call to share to WeChat or to save an image. Each entry
 * point first checks, on the main thread, whether the current page URL passes the engine's check.
 * It then does the work in a background task and only logs exceptions. Results go back through a
 * JsCallback built from the caller's function name, which formats a javascript: call and evaluates
 * it in the container's WebView on the UI thread. The four share methods are aliases that all
 * route to shareWeChat.
 */
package com.didi.sdk.foundation.hybrid.view

import bc.JsCallback

import android.os.Looper
import android.webkit.JavascriptInterface

import com.didi.onehybrid.FusionEngine
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi
import com.didi.sdk.foundation.hybrid.module.ImageModule
import com.didi.sdk.foundation.hybrid.module.ShareModule
import com.didi.sdk.tools.utils.Schedulers

import org.json.JSONObject

class JsCallHandler(
    private val hybridContainer: HybridContainer) {

    companion object {
        const val JsCallHandlerAlias = "kfDriverAndroidJSBridge"
        const val TEXT_ZOOM = 100
        private const val CALLBACK_TO_JS = "javascript:%s(%s);"
    }

    private fun createCallback(callbackMethod: String?): JsCallback? {
        // A null name yields a null callback, so nothing is sent back. A single-element params
        // array is unwrapped, so [obj] becomes name(obj).
        return if (callbackMethod == null) null else JsCallback { params ->
            val allParams = if (params != null && params.size == 1) params[0] else params
            callJs(callbackMethod, allParams)
        }
    }

    private fun callJs(methodName: String?, params: Any?) {
        // A null payload becomes empty, so callJs("done", null) evaluates "javascript:done();".
        val safeParams = params?.toString() ?: ""
        val js = String.format(CALLBACK_TO_JS, methodName, safeParams)
        // Off the main thread the script is posted to the activity's UI thread, and it is dropped
        // when there is no activity.
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            runJavascript(js)
        } else {
            val activity = hybridContainer.getActivity()
            activity?.runOnUiThread { runJavascript(js) }
        }
    }

    private fun runJavascript(js: String) {
        val webView = hybridContainer.getWebView()
        webView?.evaluateJavascript(js) { }
    }

    // True when the current page URL is unknown or is rejected by the engine's URL check.
    private fun isShareBlocked() : Boolean {
        if (HybridSpiDepsApi.skipWhiteListCheck()) {
            return false
        }
        val activity = hybridContainer.getActivity()
        val webView = hybridContainer.getWebView()
        if (activity == null || webView == null) {
            return true
        }

        val webViewURL = webView.url
        if (webViewURL == null) {
            return true
        } else {
            val isWhiteListItem = FusionEngine.fiftyninendqqf().fiftynineeokcbje().fiftyninewsdremq(activity, webViewURL)
            if (!isWhiteListItem) {
                return true
            }
            return false
        }
    }

    private fun shareWeChat(paramsJson: String?, callbackMethod: String? = null) {
        // The URL check reads the WebView, so it runs via runOnMainThread before the module call
        // is moved to runInBackground.
        Schedulers.runOnMainThread {
            if (isShareBlocked()) {
                HybridSpiDepsApi.log("JsCallHandler - shareWeChat cancelled.")
                return@runOnMainThread
            }
            Schedulers.runInBackground {
                try {
                    // Null params do nothing. Malformed JSON throws in JSONObject and is only
                    // logged, so the page gets no reply.
                    paramsJson?.let {
                        ShareModule(hybridContainer).shareToWechat(JSONObject(it), createCallback(callbackMethod))
                    }
                } catch (e: Exception) {
                    HybridSpiDepsApi.log("JsCallHandler - shareWeChat failed. ${e.localizedMessage}")
                }
            }
        }
    }

    /**
     * JvmOverloads also emits a one-argument form, so JS may omit the callback name.
     */
    @JavascriptInterface
    @JvmOverloads
    fun saveImage(paramsJson: String?, callbackMethod: String? = null) {
        Schedulers.runOnMainThread {
            if (isShareBlocked()) {
                HybridSpiDepsApi.log("JsCallHandler - saveImage cancelled.")
                return@runOnMainThread
            }
            Schedulers.runInBackground {
                try {
                    paramsJson?.let {
                        ImageModule(hybridContainer).saveImage(JSONObject(it), createCallback(callbackMethod))
                    }
                } catch (e: Exception) {
                    HybridSpiDepsApi.log("JsCallHandler - saveImage failed. ${e.localizedMessage}")
                }
            }
        }
    }

    @JavascriptInterface
    @JvmOverloads
    fun shareWeixinAppmsg(paramsJson: String?, callbackMethod: String? = null) {
        // Same behavior as the other three share aliases.
        shareWeChat(paramsJson, callbackMethod)
    }

    @JavascriptInterface
    @JvmOverloads
    fun share_weixin_appmsg(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }

    @JavascriptInterface
    @JvmOverloads
    fun weixin_appmsg(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }

    @JavascriptInterface
    @JvmOverloads
    fun callWXShare(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }
}
