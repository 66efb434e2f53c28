/*
 * Bold styling needs no extra parameter, so this is a stateless singleton function value whose
 * calls forward only the text and the range to SpanUtil.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

/**
 * 目标文字的加粗样式
 *
 */
internal object TextUtilCompanionApplyTargetTxtBoldStyleClosure : (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString, startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return SpanUtil.applyBoldSpan(srcSpanNoEmpty, startIndex, endIndex)
    }
}
