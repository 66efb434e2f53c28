package com.didi.sdk.foundation.tools

import android.view.View

/**
 * Inflates the layout resource with the app's context, not attached to a parent:
 * ExtFunctionUtil's Int.inflateView, in the form that the dialogs call.
 */
fun Int.inflate(): View = with(ExtFunctionUtil()) { this@inflate.inflateView() }
