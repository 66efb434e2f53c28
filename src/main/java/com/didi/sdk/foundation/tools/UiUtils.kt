/*
 * Turns colour strings, dp sizes and gradient settings into the values Android views take. Each
 * method hands its work in one line to an extension function.
 */
package com.didi.sdk.foundation.tools

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes

/**
 * The ui helpers under the names the order card views use; they hand on to the helpers of
 * ExtFunUtil.
 */
object UiUtils {

    /** The colour of colorStr ("#RRGGBB"), or of the resource fallback when it does not parse. */
    @JvmStatic
    fun getColor(colorStr: String?, @ColorRes fallback: Int): Int = colorStr.parseColorOrResource(fallback)

    /**
     * Gives fractional pixels; dpToPxInt gives the same conversion in whole pixels.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp.dipToPx()

    /**
     * For places that need an Int, such as layout sizes and paddings.
     */
    @JvmStatic
    fun dpToPxInt(dp: Float): Int = dp.dipToPxInt()

    /** Fills drawable with the colours (left to right by orientation) and gives it the corner radii. */
    @JvmStatic
    fun setGradient(
        drawable: GradientDrawable, colors: List<String>, orientation: GradientDrawable.Orientation,
        topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float
    ): GradientDrawable = drawable.applyGradientColorListWithRadii(colors, orientation, topLeft, topRight, bottomRight, bottomLeft)
}
