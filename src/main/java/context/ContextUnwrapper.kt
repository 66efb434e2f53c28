/*
 * Returns an Activity as is and otherwise strips at most one theme-wrapper layer from the Context.
 */
package context

import android.app.Activity
import android.content.Context

import androidx.appcompat.view.ContextThemeWrapper

fun Context.unwrapContext(): Context {
    var ctx = this
    when {
        ctx is Activity -> return ctx
        // Only one layer is removed; the base context is returned without being checked again.
        ctx is ContextThemeWrapper -> ctx = ctx.baseContext
        ctx is android.view.ContextThemeWrapper -> ctx = ctx.baseContext
    }
    return ctx
}
