@file:JvmName("KtUtilsKt")

package com.sdk.address.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

/**
 * Leaves the drawable unchanged when the string is not a valid hex colour.
 */
fun <T : GradientDrawable> T.setBackgroundColorFromString(colorStr: String?) {
    val color = parseColorOrDefault(colorStr)
    if (isHexColor(colorStr)) {
        setColor(color)
    }
}

fun <T : GradientDrawable> T.setStrokeColorFromString(strokeWidth: Int, colorStr: String?) {
    val color = parseColorOrDefault(colorStr)
    if (isHexColor(colorStr)) {
        setStroke(strokeWidth, color)
    }
}

fun <T : TextView> T.setTextColorFromString(colorStr: String?) {
    val color = parseColorOrDefault(colorStr)
    if (isHexColor(colorStr)) {
        setTextColor(color)
    }
}

/**
 * Returns opaque white (0xFFFFFFFF, which is -1 as an Int) for null, non-hex or unparsable input.
 * The setters check the string with isHexColor instead, so "#FFFFFFFF" or "#FFFFFF" is applied.
 */
fun parseColorOrDefault(colorStr: String?): Int {
    var color: Int = 0xFFFFFFFF.toInt()
    runSafely {
        if (isHexColor(colorStr)) {
            color = Color.parseColor(colorStr)
        }
    }
    return color
}
fun runSafely(action: () -> Unit) {
    try {
        action()
    } catch (ignored: Exception) {
        // do nothing
    }
}
/**
 * Accepts only #RRGGBB or #AARRGGBB, so colour names that Color.parseColor would accept are
 * rejected here.
 */
fun isHexColor(color: String?): Boolean = color?.let {
    it.matches("^#([0-9a-fA-F]{6})$".toRegex()) || it.matches("^#([0-9a-fA-F]{8})$".toRegex())
} ?: false
