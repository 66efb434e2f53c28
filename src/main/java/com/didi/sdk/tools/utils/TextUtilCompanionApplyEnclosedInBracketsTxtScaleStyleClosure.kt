/*
 * Captures a scale factor so that scaling can be passed as a function value, and each call hands
 * the text, the range and that factor to SpanUtil.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

/**
 * 括号内文字的缩放样式
 *
 * @param symbolScale 缩放比例
 */
internal class TextUtilCompanionApplyEnclosedInBracketsTxtScaleStyleClosure(private val symbolScale: Float) :
    (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString, startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return SpanUtil.applyScaleSpan(
            srcSpanNoEmpty,
            startIndex, endIndex, symbolScale
        )
    }
}
