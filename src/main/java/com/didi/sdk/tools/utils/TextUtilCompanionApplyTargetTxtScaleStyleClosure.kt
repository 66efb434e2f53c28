/*
 * Captures a scale factor and, when invoked, forwards the text, the start and end indexes and that
 * factor to SpanUtil, returning its result.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

/**
 * 目标文字的缩放样式
 *
 * @param symbolScale 缩放比例
 */
internal class TextUtilCompanionApplyTargetTxtScaleStyleClosure(private val symbolScale: Float) :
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
