/*
 * Captures a highlight color and, when invoked as a three-argument function, forwards the text,
 * the range and the color to SpanUtil, returning its result.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

/**
 * 目标文字的高亮样式
 *
 * @param color 高亮颜色
 */
internal class TextUtilCompanionApplyTargetTxtHighLightStyleClosure(private val color: Int) :
    (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString, startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return SpanUtil.applyHighlightSpan(
            srcSpanNoEmpty,
            startIndex, endIndex, color
        )
    }
}
