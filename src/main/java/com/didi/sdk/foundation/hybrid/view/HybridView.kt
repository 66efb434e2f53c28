/*
 * The HybridWebView is made in code at construction and fills the whole frame; getWebView returns
 * that one instance for the view's whole life.
 */
package com.didi.sdk.foundation.hybrid.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A web page's container: it holds the page's HybridWebView.
 */
class HybridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val webView = HybridWebView(context)

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun getWebView(): HybridWebView = webView
}
