/*
 * Extension properties and functions that turn numbers and strings into Android resource values.
 * Dp values become pixels through the system display metrics. Resource IDs become strings,
 * drawables, dimensions and colors through AppContext. Color strings are parsed with
 * Color.parseColor. The ID-based string and color helpers treat an ID of zero or below as empty
 * and return "" or 0 without touching Resources.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.didi.sdk.tools.utils.ScreenUtils

// Converts a value in dp to pixels.
val Number.pxFloat: Float
    get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

/**
 * Truncates toward zero, so 1.5 dp on a density-1.0 display gives 1 px.
 */
val Number.px: Int get() = pxFloat.toInt()

val screenHeight get() = ScreenUtils.getScreenHeight()
val screenWidth get() = ScreenUtils.getScreenWidth()
val statusBarHeight get() = ScreenUtils.getStatusBarHeight()

val Int.string: String get() = if (this <= 0) "" else AppContext.context.getString(this)
/**
 * Passes the arguments to the format overload of getString.
 */
fun Int.string(vararg params: Any?): String =
        if (this <= 0) "" else AppContext.resources.getString(this, *params)

val Int.drawable: Drawable? get() = ContextCompat.getDrawable(AppContext.context, this)
val Int.dimensionPixelSize: Int get() = AppContext.resources.getDimensionPixelSize(this)

val Int.color: Int get() = if (this <= 0) 0 else ContextCompat.getColor(AppContext.context, this)

/**
 * Null or unparsable text yields 0.
 */
val String?.color: Int get() = parseColor(0)
@ColorInt
fun String?.parseColor(@ColorInt default: Int = 0): Int {
    this ?: return default
    // Color.parseColor throws on text it cannot parse, and runCatching turns that into the
    // default.
    return kotlin.runCatching {
        Color.parseColor(this)
    }.getOrDefault(default)
}

@ColorInt
fun String?.parseColorOrRes(@ColorRes default: Int = android.R.color.transparent): Int {
    this ?: return default.color
    return kotlin.runCatching {
        Color.parseColor(this)
    }.getOrDefault(default.color)
}
