/*
 * Its single method builds a HybridView for the given context.
 */
package ab

import android.content.Context
import ya.HybridView

/**
 * Makes the web container's web view for a screen (app.selvira.FusionWebViewFactory).
 */
interface WebViewFactory {
    fun createWebView(context: Context): HybridView
}
