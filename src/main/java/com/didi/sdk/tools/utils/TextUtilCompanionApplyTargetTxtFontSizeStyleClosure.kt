/*
 * Has the same shape as the bracket font size closure: it holds a font size and a dp flag and
 * forwards them with the given range to SpanUtil on each call.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

/**
 * 目标文字的字号样式
 *
 * @param symbolFontSize 样式要改动字体的大小
 * @param isDp 如果是以dp为参数，传进来的字体大小要转换成像素进行设置
 */
internal class TextUtilCompanionApplyTargetTxtFontSizeStyleClosure(private val symbolFontSize: Int, private val isDp: Boolean) :
    (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString, startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return SpanUtil.applyFontSizeSpan(
            srcSpanNoEmpty,
            startIndex, endIndex, symbolFontSize, isDp
        )
    }
}
