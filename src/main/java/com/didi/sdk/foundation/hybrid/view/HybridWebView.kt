/*
 * The progress flag starts true, so progress counts as wanted until a caller turns it off.
 */
package com.didi.sdk.foundation.hybrid.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view of HybridWebViewFragment's pages, with JavaScript on; needShowProgressBar tells
 * whether the page's loading progress is shown in its title.
 */
class HybridWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    var needShowProgressBar = true
        private set

    init {
        settings.javaScriptEnabled = true
    }

    /**
     * This is the one way to change the flag from outside, because the property's setter is
     * private.
     */
    fun setNeedShowProgressBar(need: Boolean) {
        needShowProgressBar = need
    }

    /** What runs the page's bridge scripts ("javascript:" urls): the web view itself. */
    fun getJavascriptBridge(): WebView = this
}
