/*
 * Supplies a HybridView for a given Context. It first takes one from WebViewPool and only builds a
 * new FusionBaseWebView when the pool returns null.
 */
package app.selvira

import android.content.Context
import android.content.MutableContextWrapper

import com.didi.onehybrid.android.core.FusionBaseWebView

import ab.WebViewFactory
import fusion2.FusionLog
import va.WebViewPool
import ya.HybridView

open class FusionWebViewFactory : WebViewFactory {

    private val tag = "FusionWebViewFactory"

    override fun createWebView(context: Context): HybridView {
        val fusionWebView = WebViewPool.acquire()
        val fusionWebViewContext = fusionWebView?.getView()?.context
        // A pooled view's context is repointed to the caller's context only when it is a
        // MutableContextWrapper. Any other context is left as it was.
        if (fusionWebViewContext is MutableContextWrapper) {
            fusionWebViewContext.baseContext = context
        }

        FusionLog.log(tag, "web pool is hit ${fusionWebView != null}")

        // A new view gets a MutableContextWrapper, the same swappable context type that the reuse
        // path above checks for.
        return fusionWebView
            ?: FusionBaseWebView(
                MutableContextWrapper(context)
            )
    }
}
