/*
 * onCreateView makes a HybridWebView in code as the whole view, and onViewCreated finds it again
 * by id, installs a WebViewClient and loads the url argument. A subclass view with no
 * HybridWebView under that id gets no client and no load, because getWebView then returns null.
 */
package com.didi.sdk.foundation.hybrid.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.didi.sdk.foundation.hybrid.R

/**
 * A web page in a fragment. The page's address is the "webview_url" argument; the fragment's
 * layout holds a HybridWebView with the id hybrid_web_view (a plain one when a subclass keeps the
 * default layout). Load errors of the page itself reach onReceivedError.
 */
open class HybridWebViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return HybridWebView(inflater.context).apply { id = R.id.hybrid_web_view }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = getWebView() ?: return
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Errors of sub-resources such as images are dropped; this overload is called from
                // API 23 on.
                if (request.isForMainFrame) {
                    // A null description is passed on as null.
                    onReceivedError(request.url.toString(), error.errorCode, error.description?.toString())
                }
            }
        }
        // Without arguments, or without that key, nothing is loaded.
        arguments?.getString("webview_url")?.let { webView.loadUrl(it) }
    }

    /**
     * Looks through the fragment's view, so it returns null before onCreateView and after the view
     * is destroyed.
     */
    fun getWebView(): HybridWebView? = view?.findViewById(R.id.hybrid_web_view)

    /** The page at url could not be loaded. */
    open fun onReceivedError(url: String?, errorCode: Int, description: String?) {
    }

    /** An intent handed back to the page (the result of a screen that the page opened). */
    open fun onIntentReceived(intent: Intent?) {
    }

    @Deprecated("Deprecated in Fragment")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on, whatever requestCode and resultCode; data may be null, e.g.
        // when the opened screen returned no result.
        onIntentReceived(data)
    }
}
