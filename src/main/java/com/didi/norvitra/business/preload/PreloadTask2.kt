/*
 * preloadUrl may be called from any thread: the work is posted to the main thread, where the one
 * web view is made on first use and reused after.
 */
package com.didi.norvitra.business.preload

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.peltelin.driver.sdk.DriverApplication

/**
 * The web container's background preload: a page that a web page reports through PreLoadRateModule
 * is loaded in one off-screen web view (made on the main thread with the app's context), so that its
 * resources are in the web view's cache for the next visit.
 */
object PreloadTask2 {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var webView: WebView? = null

    @JvmStatic
    fun preloadUrl(url: String) {
        mainHandler.post {
            // With no app context yet the url is dropped, not retried.
            val context = DriverApplication.getAppContext() ?: return@post
            val view = webView ?: WebView(context).also { webView = it }
            view.loadUrl(url)
        }
    }
}
