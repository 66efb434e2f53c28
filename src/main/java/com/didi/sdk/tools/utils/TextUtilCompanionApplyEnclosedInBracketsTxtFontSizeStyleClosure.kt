/*
 * Captures a font size and a dp flag so that font size styling can be passed around as a plain
 * three-argument function value.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

/**
 * 括号内文字的字号样式
 *
 * @param symbolFontSize 样式要改动字体的大小
 * @param isDp 如果是以dp为参数，传进来的字体大小要转换成像素进行设置
 */

internal class TextUtilCompanionApplyEnclosedInBracketsTxtFontSizeStyleClosure(private val symbolFontSize: Int, private val isDp: Boolean) :
    (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString, startIndex: Int,
        endIndex: Int
    ): SpannableString {
        // Returns whatever SpanUtil returns, because the size and the flag are fixed when the
        // object is constructed.
        return SpanUtil.applyFontSizeSpan(
            srcSpanNoEmpty,
            startIndex, endIndex, symbolFontSize, isDp
        )
    }
}
