/*
 * A function object holding one pixel size; each call puts a VerticalCenterSpan of that size on
 * the given range and returns the same string, changed in place. The indices are passed on
 * unchecked, so a range outside the text makes setSpan throw.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

/**
 * 目标文字的垂直居中样式
 *
 * @param symbolFontSizeInPx 样式要改动字体的大小（像素）
 */
internal class TextUtilCompanionApplyEnclosedInBracketsTxtVerticalCenterAlignStyleClosure(private val symbolFontSizeInPx: Float) :
    (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString, startIndex: Int,
        endIndex: Int
    ): SpannableString {
        // Identical call to the first vertical-center style; the size is taken as pixels with no
        // dp conversion.
        return SpanUtil.applyVerticalCenterSpan(
            srcSpanNoEmpty,
            startIndex, endIndex, symbolFontSizeInPx
        )
    }
}
