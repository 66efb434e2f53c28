package com.didi.sdk.foundation.tools

import com.didi.sdk.tools.utils.ktx.AppContext

/**
 * A dimension resource in whole pixels for the app's display.
 */
fun dimenToPx(id: Int): Int = AppContext.resources.getDimensionPixelSize(id)
