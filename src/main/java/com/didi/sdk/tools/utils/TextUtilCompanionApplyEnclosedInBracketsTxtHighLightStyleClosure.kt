/*
 * Captures a color so that highlight styling can be passed as a function over a spannable string
 * and its start and end indexes.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

/**
 * 括号内文字的高亮样式
 *
 * @param color 高亮颜色
 */
internal class TextUtilCompanionApplyEnclosedInBracketsTxtHighLightStyleClosure(private val color: Int) :
    (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString, startIndex: Int,
        endIndex: Int
    ): SpannableString {
        // The range is passed through unchanged.
        return SpanUtil.applyHighlightSpan(
            srcSpanNoEmpty,
            startIndex, endIndex, color
        )
    }
}
