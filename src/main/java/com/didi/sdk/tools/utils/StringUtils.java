/*
 * isEmpty counts whitespace-only text as empty, and highlight uses it to skip a blank part. format
 * removes the brace markers and colours what they held, while highlight colours and scales every
 * occurrence of a fixed substring.
 */
package com.didi.sdk.tools.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Text helpers of the business code.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(CharSequence text) {
        // getTrimmedLength ignores characters up to and including space at both ends, so "  "
        // counts as empty.
        return text == null || TextUtils.getTrimmedLength(text) == 0;
    }

    /**
     * The text with the parts in braces, such as "{12} s", drawn in the given colour (the braces are
     * dropped).
     */
    public static CharSequence format(String text, int color) {
        if (text == null) {
            return "";
        }
        StringBuilder plain = new StringBuilder();
        java.util.List<int[]> ranges = new java.util.ArrayList<>();
        // start holds the plain-text offset of an open brace, or -1 while none is open, so a
        // second '{' inside an open brace is kept as text.
        int start = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '{' && start < 0) {
                start = plain.length();
            } else if (c == '}' && start >= 0) {
                // Offsets are counted in the output without braces, so "a{12}b" gives the plain
                // text "a12b" and the range [1, 3).
                ranges.add(new int[]{start, plain.length()});
                start = -1;
            } else {
                plain.append(c);
            }
        }
        // An unclosed '{' is dropped and nothing after it is coloured; a '}' with no open brace
        // stays as text.
        SpannableString span = new SpannableString(plain);
        for (int[] r : ranges) {
            span.setSpan(new ForegroundColorSpan(color), r[0], r[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** The text with each place of part drawn in the colour and scaled by scale. */
    public static CharSequence highlight(String text, String part, int color, float scale) {
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        if (!isEmpty(part)) {
            int from = text.indexOf(part);
            while (from >= 0) {
                // Two spans cover each match, one for colour and one for relative size, over the
                // same range.
                span.setSpan(new ForegroundColorSpan(color), from, from + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(scale), from, from + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the whole match, so matches never overlap: "aaa" with
                // part "aa" marks only [0, 2).
                from = text.indexOf(part, from + part.length());
            }
        }
        return span;
    }
}
