/*
 * Acts as one link in a WebView client chain: it injects a script that fills window.FKMetrics from
 * the runtime info's page timing and extras, reports page performance, routes fusion URLs and
 * closes the activity when the render process dies. onPageStarted resets the flag that
 * onPageFinished claims. As a result, the delayed performance report and the second metrics
 * injection run at most once between page starts. onProgressChanged re-injects the metrics when
 * the extras mark a scheme dispatch. When the bridge context asks for it, images are blocked from
 * page start until page finish.
 */
package ib

import android.graphics.Bitmap
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didichuxing.omega.sdk.Omega
import db.EvalCallback
import db.RenderProcessGoneDetail
import app.webview.WebUtil
import hb.FusionHost
import fusion2.FusionLog
import kc.UrlMapStore
import sb.BridgeContext
import ya.FusionWebView
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class InjectingWebViewClient(
	private val context: BridgeContext,
	private val fusionRuntimeInfo: FusionRuntimeInfo
) : WebViewClientChain() {

	companion object {
		/**
		 * The cap on re-injections made from progress callbacks.
		 */
		private const val INJECT_TIMES = 5
	}

	private val TAG = "OthersItem"
	/**
	 * Counts down from INJECT_TIMES and is never reset, so it allows five re-injections over this
	 * client's whole life, not five per page.
	 */
	private val injectJsTime = AtomicInteger(INJECT_TIMES)
	/**
	 * Stays false until the first onPageFinished after a page start claims it.
	 */
	private val injectRecord = AtomicBoolean(false)

	override fun onPageStarted(webView: FusionWebView?, url: String?, favicon: Bitmap?) {
		if (context.shouldBlockImages() && webView != null) {
			webView.webSettings?.setBlockNetworkImage(true)
		}
		injectRecord.set(false)
		WebUtil.injectScript(webView, buildMetricsScript(url))
		url?.let { fusionRuntimeInfo.recordUrl(it) }
		super.onPageStarted(webView, url, favicon)
	}

	override fun onPageFinished(webView: FusionWebView?, url: String?) {
		if (context.shouldBlockImages() && webView != null) {
			webView.webSettings?.setBlockNetworkImage(false)
		}
		// compareAndSet lets only the first finish callback per start report, even if
		// onPageFinished fires repeatedly.
		if (injectRecord.compareAndSet(false, true)) {
			fusionRuntimeInfo.getPageTiming().getUrl()

			// Runs 2000 ms later on the view's thread. Nothing is scheduled when webView or its
			// view is null, and errors inside are printed rather than thrown.
			webView?.view?.postDelayed({
				try {
					// the URL ends up inside a quoted JS string, so quotes and backslashes are escaped
					val quotedUrl = url?.replace("\\", "\\\\")?.replace("'", "\\'")
					// Passes the URL, the timing JSON, the first-contentful-paint entries and
					// timeOrigin to the page's FKConfig.sendPerformance. FusionEngine is notified
					// whatever value comes back.
					webView.evaluateJavascript("javascript:FKConfig.sendPerformance('" + quotedUrl + "'," +
						"JSON.stringify(window.performance.timing),JSON.stringify(window.performance.getEntriesByName('first-contentful-paint')),window.performance.timeOrigin)",
						object : EvalCallback<String> {
							override fun defaultValue(): Any? = "null"
							override fun onReceiveValue(value: String?) {
								FusionEngine.onPerformanceSent(FusionHost.getInstance())
							}
						})
				} catch (e: Throwable) {
					e.printStackTrace()
				}
			}, 2000)

			// This injection uses the URL recorded in page timing, not the URL that just finished.
			WebUtil.injectScript(webView, buildMetricsScript(fusionRuntimeInfo.getPageTiming().getUrl()))
			FusionLog.log(TAG, "FKMetrics load.....,onPageFinished")
		}
		super.onPageFinished(webView, url)
	}

	override fun onProgressChanged(webView: FusionWebView?, newProgress: Int) {
		super.onProgressChanged(webView, newProgress)
		val map = fusionRuntimeInfo.getExtras()
		val schemeDispatch = map["scheme_dispatch"]
		// Only a Boolean true matches, so a string "true" does not trigger a re-injection.
		if (schemeDispatch != null && schemeDispatch == true && injectJsTime.get() > 0) {
			val url = fusionRuntimeInfo.getPageTiming().getUrl()
			WebUtil.injectScript(webView, buildMetricsScript(url))
			injectJsTime.decrementAndGet()
		}
	}
	/**
	 * Each call builds a script that replaces window.FKMetrics with a fresh object. A missing
	 * extra becomes "null" or -1, so a missing net_state yields net_state='-1'. webviewLoadTime is
	 * the only unquoted value. Any error returns an empty script.
	 */
	private fun buildMetricsScript(url: String?): String {
		try {
			val webviewLoadTime = fusionRuntimeInfo.getPageTiming().getLoadTime()
			val map = fusionRuntimeInfo.getExtras()
			val behaviorId = map["behavior_id"] ?: "null"
			val launchState = map["launch_state"] ?: -1
			val netState = map["net_state"] ?: -1
			val brand = map["brand"] ?: "null"
			val asyncLoad = map["async_load"] ?: -1
			val login_state = map["login_state"] ?: -1
			val prior_start_web = map["prior_start_web"] ?: -1

			// 拼接字符串
			return String.format(
				"javascript:(function () { " +
					"\n                             window.FKMetrics={}; " +
					"\n                              window.FKMetrics.webviewLoadTime = %s;" +
					"\n                               window.FKMetrics.behavior_id='%s'; " +
					"\n                               window.FKMetrics.launch_state='%s'; " +
					"\n                               window.FKMetrics.net_state='%s'; " +
					"\n                               window.FKMetrics.brand='%s'; " +
					"\n                               window.FKMetrics.async_load='%s'; " +
					"\n                               window.FKMetrics.login_state='%s'; " +
					"\n                               window.FKMetrics.prior_start_web='%s'; " +
					"\n                              })();",
				webviewLoadTime, behaviorId, launchState, netState,
				brand, asyncLoad, login_state, prior_start_web
			)
		} catch (e: Throwable) {
			e.printStackTrace()
		}
		return ""
	}

	/**
	 * With a webView and activity present, this logs return_value 1 and returns true. Otherwise it
	 * logs return_value 0 and defers to super, as it also does after an error.
	 */
	override fun onRenderProcessGone(webView: FusionWebView?, detail: RenderProcessGoneDetail): Boolean {
		try {
			val map = HashMap<String, Any>()
			if (webView != null && webView.activity != null) {
				// finish runs later on the view's thread and is skipped if the activity is gone or
				// already finishing.
				webView.view.post(object : Runnable {
					override fun run() {
						val activity = webView.activity
						if (activity != null && !activity.isFinishing) {
							activity.finish()
						}
					}
				})
				FusionLog.log("onRenderProcessGone", "true ----" + detail.crashReason)
				map["return_value"] = 1
				Omega.trackEvent(
					"tech_webview_crash",
					null,
					map
				)
				return true
			} else {
				FusionLog.log("onRenderProcessGone", "false")
				map["return_value"] = 0
				Omega.trackEvent(
					"tech_webview_crash",
					null,
					map
				)
			}
		} catch (e: Throwable) {
			e.printStackTrace()
		}
		return super.onRenderProcessGone(webView, detail)
	}

	override fun shouldOverrideUrlLoading(webView: FusionWebView?, url: String?): Boolean {
		FusionLog.log(TAG, "shouldOverrideUrlLoading(url) enter ... , url is : $url")
		val handled = handleUrl(url, webView)
		// A null result means the URL was not handled here, so the chain decides.
		return handled ?: super.shouldOverrideUrlLoading(webView, url)
	}

	/**
	 * Only fusion URLs are handled. Parameters are cached per full URL in UrlMapStore and are
	 * parsed from a non-empty query only when the cache lacks them.
	 */
	private fun handleUrl(url: String?, webView: FusionWebView?): Boolean? {
		if (url != null && WebUtil.isFusionUrl(url)) {
			fusionRuntimeInfo.onFusionUrlLoading()

			var params = UrlMapStore.urlMaps[url] ?: mapOf()
			try {
				if (params.isEmpty()) {
					val parts = WebUtil.splitUrl(url)
					val queryString = parts.second
					if (!queryString.isNullOrEmpty()) {
						params = WebUtil.parseParams(queryString)
						UrlMapStore.urlMaps[url] = params
					}
				}
				FusionEngine.getConfig().getLoadEventListener().onLoadEvent(url, params)
				val closeMode = params["fusion_close_off_mode"]
				// fusion_close_off_mode=1 forces interception off. Any other value leaves the
				// decision to the context.
				if (closeMode != null && "1" == closeMode) {
					context.setIntercept(false)
				} else {
					val shouldIntercept = context.shouldIntercept(url)
					context.setIntercept(shouldIntercept)
				}
			} catch (e: Throwable) {
				e.printStackTrace()
			}

			// The URL is loaded into the webView here, and false is returned.
			if (context.shouldLoadLocally()) {
				webView?.loadUrl(url)
				return false
			}
		}
		return null
	}
}
