package com.didi.sdk.foundation.tools

import android.view.LayoutInflater
import android.view.View
import com.didi.sdk.tools.utils.ktx.AppContext

/**
 * Inflates the layout resource with the app's context, not attached to a parent.
 */
fun Int.inflate(): View = LayoutInflater.from(AppContext.context).inflate(this, null, false)
