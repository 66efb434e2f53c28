/*
 * Builds styled text from plain strings, either as Android spans or as HTML for Html.fromHtml,
 * marking the region to style with bracket characters or by naming a target substring. styleText
 * strips every bracket pair itself. styleBracketedSpan accepts exactly one pair, and
 * applyTargetStyle finds the first occurrence of a symbol. Both hand the resulting [start, end)
 * range to a style function, and most bracket and target wrappers go through those two. The scale
 * and colour helpers set RelativeSizeSpan or ForegroundColorSpan directly, and the HTML helpers
 * turn brackets into font or strong tags. Nothing is shared between calls, but the target methods
 * set spans on the SpannableString they are given and return that same object.
 */
package com.didi.sdk.tools.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

class TextUtil {

    companion object {

        /**
         * Returns the text between the brackets only when src holds exactly one start and one end
         * character with the start first. "a{b}c" gives "b" and "{}" gives "". Null, blank,
         * repeated or reversed brackets all give null.
         */
        @JvmStatic
        fun extractBracket(src: String?, start: Char = '{', end: Char = '}'): String? {
            src?.takeIf { !it.isBlank() }?.run {
                // 字符合法性检查
                val startNums = this.count { it == start }
                val endNums = this.count { it == end }
                if (startNums == 1 && endNums == 1) {
                    val startIndex = this.indexOf(start)
                    val endIndex = this.indexOf(end)
                    if (startIndex < endIndex) return this.substring(startIndex + 1, endIndex)
                }
            }
            return null
        }

        /**
         * 去掉每对 { } 并对其中内容设置颜色(0 不设置)、加粗与字号(dp, 0 不设置)
         */
        @JvmStatic
        fun styleText(input: String?, dp: Int, color: Int, bold: Boolean): CharSequence? {
            if (input == null) return null
            val dpText = SpannableStringBuilder(input)
            // 在 dpText 中的位置, 每删除一对括号后回退 2
            var position = 0
            // Start and end hold positions in dpText, not in input, and -1 means the bracket has
            // not been seen yet.
            var start = -1
            var end = -1
            // The scan walks the original input while deleting from dpText, so position trails
            // index by 2 for every pair already removed. For "a{bc}d", '{' is at 1 and '}' at 4.
            // After both deletes dpText is "abcd", the span is [1,3) over "bc", and position drops
            // back so 'd' maps to 3.
            for (index in input.indices) {
                val char = input[index]
                when {
                    // A later '{' overwrites an earlier unmatched one. A '{' that never gets a '}'
                    // stays in the output as plain text.
                    char == '{' -> start = position
                    // A '}' seen before any '{' is ignored and stays in the text.
                    char == '}' && start != -1 -> end = position
                }
                if (start != -1 && end != -1 && start < end) {
                    // The '{' is deleted first, which shifts the '}' one place left to end - 1, so
                    // the second delete removes exactly that character.
                    dpText.delete(start, start + 1)
                    val spanEnd = end - 1
                    dpText.delete(spanEnd, end)
                    // A colour of 0 is the "no colour" marker, so a fully transparent colour can't
                    // be applied here.
                    if (color != 0) dpText.setSpan(ForegroundColorSpan(color), start, spanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    if (bold) dpText.setSpan(StyleSpan(Typeface.BOLD), start, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    if (dp > 0) dpText.setSpan(AbsoluteSizeSpan(dp, true), start, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    // This offsets the two deleted characters, and the position++ below then moves
                    // on to the next input character.
                    position -= 2
                    start = -1
                    end = -1
                }
                position++
            }
            return dpText
        }

        /**
         * Unlike the styleBracketedSpan wrappers, this goes through styleText, so every bracket
         * pair is made bold.
         */
        @JvmStatic
        fun boldBracketText(input: String?): CharSequence? {
            return styleText(input, 0, 0, true)
        }

        @JvmStatic
        fun colorBracketText(input: String?, color: Int): CharSequence? {
            return styleText(input, 0, color, false)
        }

        /**
         * Any exception from parsing colorStr or from styling is caught. The untouched srcSpan is
         * then returned.
         */
        @JvmStatic
        fun colorTargetSpan(srcSpan: SpannableString?, symbol: String?, colorStr: String?): SpannableString? {
            return runCatching { highlightTargetSpan(srcSpan, symbol, Color.parseColor(colorStr)) }.getOrElse { srcSpan }
        }

        @JvmStatic
        fun verticalCenterBracketText(src: String?, symbolScale: Float, start: Char = '{', end: Char = '}'): SpannableString? {
            return styleBracketedSpan(src, TextUtilCompanionApplyEnclosedInBracketsTxtVerticalCenterAlignStyleClosure(symbolScale), start, end)
        }

        @JvmStatic
        fun highlightBracketText(src: String?, @ColorInt color: Int, start: Char = '{', end: Char = '}'): SpannableString? {
            return styleBracketedSpan(src, TextUtilCompanionApplyEnclosedInBracketsTxtHighLightStyleClosure(color), start, end)
        }

        /**
         * If the colour string can't be parsed, the text comes back without styling and with its
         * brackets kept. A null src gives null.
         */
        @JvmStatic
        fun colorBracketed(src: String?, colorStr: String?, start: Char = '{', end: Char = '}'): SpannableString? {
            return runCatching { highlightBracketText(src, Color.parseColor(colorStr), start, end) }
                .getOrElse { src?.let { text -> SpannableString(text) } }
        }

        @JvmStatic
        fun scaleBracketed(src: String?, symbolScale: Float, start: Char = '{', end: Char = '}'): SpannableString? {
            return styleBracketedSpan(src, TextUtilCompanionApplyEnclosedInBracketsTxtScaleStyleClosure(symbolScale), start, end)
        }

        /**
         * Only the first occurrence of symbol gets the relative size. For "ab%" with "%" and 0.5,
         * the span is [2,3). A blank src or symbol, the literal "null", or an absent symbol all
         * give null.
         */
        @JvmStatic
        fun scaleSymbolOrNullText(src: String, symbol: String, symbolScale: Float): SpannableString? {
            if (isBlankText(src) || isBlankText(symbol) || !src.contains(symbol)) return null

            val symbolIndex = src.indexOf(symbol)
            if (symbolIndex == -1) return null
            val word = SpannableString(src)
            word.setSpan(
                RelativeSizeSpan(symbolScale), symbolIndex,
                symbolIndex + symbol.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return word
        }

        /**
         * The fallback never returns null: a blank src, including "null", becomes an empty
         * SpannableString.
         */
        @JvmStatic
        fun scaleSymbolOrBlank(src: String, symbol: String, symbolScale: Float): SpannableString? {
            return scaleSymbolOrNullText(src, symbol, symbolScale) ?: SpannableString(if (isBlankText(src)) "" else src)
        }

        /**
         * The index is found in src but the span is set on srcSpan, so both should hold the same
         * text. An index past srcSpan's length makes setSpan throw.
         */
        @JvmStatic
        fun scaleSymbolSpan(srcSpan: SpannableString?, src: String, symbol: String, symbolScale: Float): SpannableString? {
            if (srcSpan == null) return null
            // 位置按 src 计算, span 设置在 srcSpan 上
            if (!isBlankText(src) && !isBlankText(symbol) && src.contains(symbol)) {
                src.indexOf(symbol).takeIf { it != -1 }?.apply {
                    srcSpan.setSpan(RelativeSizeSpan(symbolScale), this, this + symbol.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            return srcSpan
        }

        @JvmStatic
        fun scaleTargetSpan(srcSpan: SpannableString?, symbol: String?, symbolScale: Float): SpannableString? {
            return applyTargetStyle(srcSpan, symbol, TextUtilCompanionApplyTargetTxtScaleStyleClosure(symbolScale))
        }

        /**
         * 对最后一个 symbol 之后的文字缩放
         */
        @JvmStatic
        fun scaleSymbolFromEnd(src: String, symbol: String, symbolScale: Float): SpannableString? {
            // The span covers everything after the last occurrence of symbol. For "1.25" with ".",
            // that is [2,4) over "25". When symbol ends the string the range is empty.
            if (isBlankText(src) || isBlankText(symbol) || !src.contains(symbol)) return null

            return src.lastIndexOf(symbol)
                .takeIf { it != -1 }
                ?.let {
                    SpannableString(src).apply {
                        setSpan(RelativeSizeSpan(symbolScale),
                            it + symbol.length, src.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
        }

        /**
         * The same empty-string fallback as scaleSymbolOrBlank, but for scaling from the last
         * symbol.
         */
        @JvmStatic
        fun scaleSymbolOrEmpty(src: String, symbol: String, symbolScale: Float): SpannableString? {
            return scaleSymbolFromEnd(src, symbol, symbolScale) ?: SpannableString(if (isBlankText(src)) "" else src)
        }

        @JvmStatic
        fun isEmpty(str: CharSequence?): Boolean = str.isNullOrEmpty()

        /** isEmpty, under the name top-a's record-status push handler calls. */
        @JvmStatic
        fun fiftynineiqsaxyqy(str: CharSequence?): Boolean = isEmpty(str)

        /**
         * Besides null and whitespace, this also counts the four-letter text "null" as blank.
         * "null" == str uses String.equals, so only a String with that content matches, not a
         * spannable one.
         */
        @JvmStatic
        fun isBlankText(str: CharSequence?): Boolean {
            return str == null || str.isBlank() || "null" == str
        }

        /** isBlankText under the name the ui helpers use. */
        @JvmStatic
        fun isBlankString(str: CharSequence?): Boolean = isBlankText(str)

        /** The text as html in the given colour ("#RRGGBB"); null when the text is blank. */
        @JvmStatic
        fun colorSymbolHtml(src: String?, color: String): String? =
            if (isBlankText(src)) null else "<font color='$color'>${TextUtils.htmlEncode(src)}</font>"

        /**
         * Same as colorSymbolHtml. The text is HTML-escaped, but color goes into the attribute as
         * given.
         */
        @JvmStatic
        fun colorizeText(src: String?, color: String): String? = colorSymbolHtml(src, color)

        /** The text with each occurrence of symbol in the given colour (highlightTargetSpan). */
        @JvmStatic
        fun highlightSymbolSpan(src: String, symbol: String?, @ColorInt color: Int): SpannableString? =
            highlightTargetSpan(SpannableString(src), symbol, color)

        /**
         * Only the first occurrence is coloured, because the work goes through applyTargetStyle. A
         * blank src gives null.
         */
        @JvmStatic
        fun highlightText(src: String, symbol: String?, @ColorInt color: Int): SpannableString? =
            highlightSymbolSpan(src, symbol, color)

        /**
         * styleBracketedSpan applies, so exactly one bracket pair is needed, and isDp is handed to
         * the style object unchanged.
         */
        @JvmStatic
        fun fontSizeBracketed(src: String?, symbolFontSize: Int, isDp: Boolean = false, start: Char = '{', end: Char = '}'): SpannableString? {
            return styleBracketedSpan(src, TextUtilCompanionApplyEnclosedInBracketsTxtFontSizeStyleClosure(symbolFontSize, isDp), start, end)
        }

        @JvmStatic
        fun boldBracketed(src: String?, start: Char = '{', end: Char = '}'): SpannableString? {
            return styleBracketedSpan(src, TextUtilCompanionApplyEnclosedInBracketsTxtBoldStyleClosure, start, end)
        }

        @JvmStatic
        fun verticalCenterTarget(srcSpan: SpannableString?, symbol: String?, symbolScale: Float): SpannableString? {
            return applyTargetStyle(srcSpan, symbol, TextUtilCompanionApplyTargetTxtVerticalCenterAlignStyleClosure(symbolScale))
        }

        /**
         * 对 src 中 index 处的 symbol 之后的文字缩放
         */
        @JvmStatic
        fun scaleSymbolAtIndex(src: String, index: Int, symbol: String, symbolScale: Float): SpannableString? {
            // Index is the caller's position of symbol and is not checked against src. Only -1 is
            // rejected, and scaling runs from index + symbol.length to the end.
            if (isBlankText(src) || isBlankText(symbol) || !src.contains(symbol) || index == -1) return null
            return SpannableString(src).apply {
                setSpan(RelativeSizeSpan(symbolScale), index + symbol.length, src.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * Falls back to the plain text, or to "" when src is blank.
         */
        @JvmStatic
        fun scaleSymbolAtIndexOrBlank(src: String, index: Int, symbol: String, symbolScale: Float): SpannableString? {
            return scaleSymbolAtIndex(src, index, symbol, symbolScale) ?:
                SpannableString(if (isBlankText(src)) "" else src)
        }

        @JvmStatic
        fun highlightTargetSpan(srcSpan: SpannableString?, symbol: String?, @ColorInt color: Int): SpannableString? {
            return applyTargetStyle(srcSpan, symbol, TextUtilCompanionApplyTargetTxtHighLightStyleClosure(color))
        }

        /**
         * Colour and size go on the first occurrence only. The EXCLUSIVE_EXCLUSIVE flags keep text
         * inserted at either edge outside both spans. Every path returns a non-null Spannable.
         */
        @JvmStatic
        fun colorScaleSymbol(src: String, symbol: String, color: Int, symbolScale: Float): Spannable? {
            if (isBlankText(src) || isBlankText(symbol) || !src.contains(symbol)) {
                return SpannableString(if (isBlankText(src)) "" else src)
            }
            return src.indexOf(symbol).takeIf { it != -1 }?.let {
                SpannableString(src).apply {
                    setSpan(ForegroundColorSpan(color), it, it + symbol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(RelativeSizeSpan(symbolScale), it, it + symbol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } ?: SpannableString(if (isBlankText(src)) "" else src)
        }

        /**
         * 去掉唯一一对括号, 对括号内的内容执行 styleFun
         */
        @JvmStatic
        fun styleBracketedSpan(
            src: String?,
            styleFun: (SpannableString, Int, Int) -> SpannableString,
            start: Char = '{',
            end: Char = '}'): SpannableString? {
            // Null or blank src gives null. Text with other than exactly one start and one end
            // character comes back unstyled with its brackets kept.
            src?.takeIf { !it.isBlank() }?.let {
                // 字符合法性检查
                val startNums = it.count { c -> c == start }
                val endNums = it.count { c -> c == end }
                if (startNums == 1 && endNums == 1) {
                    val s = it.indexOf(start)
                    // Subtracting 1 gives the end bracket's index after the start bracket is
                    // removed, so [s, e) covers the content. For "x{ab}y", s=1 and e=3 over
                    // "xaby".
                    val e = it.indexOf(end) - 1
                    // s < e requires at least one character between the brackets, so "{}" comes
                    // back unchanged.
                    if (s < e) {
                        val realHtml = it.replace(start.toString(), "").replace(end.toString(), "")
                        // The value styleFun returns is dropped, so its styling only shows if it
                        // sets spans on colorText itself.
                        val colorText = SpannableString(realHtml)
                        // 局部使用个性化规则
                        styleFun(colorText, s, e)
                        return colorText
                    }
                }
                return SpannableString(it)
            }
            return null
        }

        /**
         * Blank input, including null and "null", is returned as it came with no HTML parsing.
         * Otherwise the braces become tags and the text is parsed.
         */
        @JvmStatic
        fun htmlText(str: String?, color: String?, isBold: Boolean): CharSequence? {
            if (isBlankText(str)) return str
            return if (isBold) Html.fromHtml(strongColorHtml(str, color))
            else Html.fromHtml(fontColorHtml(str, color))
        }

        /**
         * Null-aware: two nulls are equal. Any two CharSequences with the same characters are
         * equal, whatever their spans.
         */
        @JvmStatic
        fun isEqualText(first: CharSequence?, second: CharSequence?): Boolean {
            return TextUtils.equals(first, second)
        }

        /**
         * Every '{' and '}' is replaced, not just one pair. Newlines become <br> because HTML
         * parsing doesn't keep raw newlines as line breaks.
         */
        @JvmStatic
        fun fontColorHtml(s: String?, color: String?): String? {
            return if (isBlankText(s)) s
            else s!!.replace("{", "<font color='$color'>").replace("}", "</font>")
                .replace("\n", "<br>")
        }

        @JvmStatic
        fun strongColorHtml(s: String?, color: String?): String? {
            // Same as fontColorHtml, but each region is also wrapped in strong, which
            // Html.fromHtml renders as bold.
            return if (isBlankText(s)) s
            else s!!.replace("{", "<strong><font color='$color'>").replace("}", "</font></strong>")
                .replace("\n", "<br>")
        }

        /**
         * isDp is passed through to the style object unchanged. Only the first occurrence of
         * symbol is affected.
         */
        @JvmStatic
        fun fontSizeTarget(srcSpan: SpannableString?, symbol: String?, symbolFontSize: Int, isDp: Boolean = false): SpannableString? {
            return applyTargetStyle(srcSpan, symbol, TextUtilCompanionApplyTargetTxtFontSizeStyleClosure(symbolFontSize, isDp))
        }

        @JvmStatic
        fun fontColorText(s: String?, color: String?): CharSequence? {
            return htmlText(s, color, false)
        }

        /**
         * 对 srcSpan 中第一次出现的 symbol 执行 symbolStyleFun
         */
        @JvmStatic
        fun applyTargetStyle(
            srcSpan: SpannableString?,
            symbol: String?,
            symbolStyleFun: (SpannableString, Int, Int) -> SpannableString): SpannableString? {
            // A null or blank srcSpan gives null. A null or blank symbol, or one that is absent,
            // returns srcSpan without changes.
            val span = srcSpan?.takeIf { !it.isBlank() } ?: return null
            if (symbol != null && !symbol.isBlank()) {
                // This searches the characters of the span, so the match works whatever spans it
                // already carries.
                val symbolIndex = span.subSequence(0, span.length).indexOf(symbol)
                if (symbolIndex != -1) {
                    symbolStyleFun(span, symbolIndex, symbolIndex + symbol.length)
                }
            }
            return span
        }

        /**
         * The same as colorScaleSymbol without the size span. Missing or blank input gives the
         * plain text or "" instead of null.
         */
        @JvmStatic
        fun foregroundSymbol(src: String, symbol: String, color: Int): Spannable? {
            if (isBlankText(src) || isBlankText(symbol) || !src.contains(symbol)) {
                return SpannableString(if (isBlankText(src)) "" else src)
            }
            return src.indexOf(symbol).takeIf { it != -1 }?.let {
                SpannableString(src).apply {
                    setSpan(ForegroundColorSpan(color), it, it + symbol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } ?: SpannableString(if (isBlankText(src)) "" else src)
        }

        @JvmStatic
        fun boldTargetSpan(srcSpan: SpannableString?, symbol: String?): SpannableString? {
            return applyTargetStyle(srcSpan, symbol, TextUtilCompanionApplyTargetTxtBoldStyleClosure)
        }

        /**
         * The bracket markers are strings here, so they may be several characters long, and every
         * occurrence is replaced.
         */
        @JvmStatic
        fun toBracketHtml(src: String?,
                          fontColorStr: String? = null,
                          isBold: Boolean = false,
                          bracketsSymbolStart: String = "{",
                          bracketsSymbolEnd: String = "}"): String? {
            // Unlike isBlankText, isNullOrBlank does not count the text "null" as blank, so it
            // gets converted like any other text.
            return if (src.isNullOrBlank()) null
            else {
                // Newlines are converted first, so a bracket marker that contains "\n" no longer
                // matches afterwards.
                val replaceEnter = src.replace("\n", "<br>")
                val colorBlank = isBlankText(fontColorStr)
                // A colour counts only when it isn't blank. With no colour and no bold, the text
                // is returned with only the newlines converted and its brackets kept.
                when {
                    !colorBlank && isBold -> replaceEnter.replace(bracketsSymbolStart, "<strong><font color='$fontColorStr'>")
                        .replace(bracketsSymbolEnd, "</font></strong>")

                    !colorBlank -> replaceEnter.replace(bracketsSymbolStart, "<font color='$fontColorStr'>")
                        .replace(bracketsSymbolEnd, "</font>")

                    isBold -> replaceEnter.replace(bracketsSymbolStart, "<strong>")
                        .replace(bracketsSymbolEnd, "</strong>")

                    else -> replaceEnter
                }
            }
        }
    }
}
