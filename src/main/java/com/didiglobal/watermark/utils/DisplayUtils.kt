/*
 * Converts dp to whole pixels with the context's display density, so a small non-zero size still
 * yields at least one pixel.
 */
package com.didiglobal.watermark.utils

import android.content.Context
import android.util.TypedValue

fun dpToPx(value: Float, context: Context): Int {
    return roundDpToPx(value, context)
}

// Rounds half away from zero; a non-zero dp never yields 0 px
private fun roundDpToPx(dp: Float, context: Context): Int {
    val resources = context.resources
    val metrics = resources.displayMetrics
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
    val res = (if (px >= 0) px + 0.5f else px - 0.5f).toInt()
    if (res != 0) return res
    if (dp == 0f) return 0
    // At density 1, 0.2 dp gives 0.2 px and rounds to 0, so 1 is returned; -0.2 dp returns -1.
    return if (dp > 0) 1 else -1
}
