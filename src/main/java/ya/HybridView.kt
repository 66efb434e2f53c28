/*
 * Wraps a container web view; getView returns the Android View to display.
 */
package ya

import android.view.View

/**
 * A web view of the web container as its factories hand it out (app.selvira.FusionWebViewFactory):
 * the view to show.
 */
interface HybridView {
    fun getView(): View
}
