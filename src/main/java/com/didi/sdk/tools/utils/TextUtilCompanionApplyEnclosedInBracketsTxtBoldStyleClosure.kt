/*
 * A singleton function with no state that bolds [startIndex, endIndex) through
 * SpanUtil.applyBoldSpan, changing the given string and returning it.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

/**
 * 目标文字的加粗样式
 *
 */
internal object TextUtilCompanionApplyEnclosedInBracketsTxtBoldStyleClosure : (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString, startIndex: Int,
        endIndex: Int
    ): SpannableString {
        // Same call as the first bold object; also stateless, so sharing one instance is fine.
        return SpanUtil.applyBoldSpan(srcSpanNoEmpty, startIndex, endIndex)
    }
}
