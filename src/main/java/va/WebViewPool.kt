/*
 * A pool of prebuilt web views whose acquire answers null on every call.
 */
package va

import ya.HybridView

/**
 * The web container's web views made ahead of their screens (app.selvira.FusionWebViewFactory).
 * No line of the app makes one ahead, so the pool is always empty.
 */
object WebViewPool {
    @JvmStatic
    fun acquire(): HybridView? = null
}
