/*
 * Null-tolerant string helpers built on TextUtils, Context and Html.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

/**
 * String helpers of the driver SDK: empty checks, null-safe comparison, resource strings and
 * HTML text for labels.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        // True for null and for length 0; a string of spaces is not empty.
        return TextUtils.isEmpty(str);
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls are equal; null and "" are not.
        return TextUtils.equals(a, b);
    }

    public static String getString(Context context, int resId) {
        // A null context gives "" instead of throwing.
        return context == null ? "" : context.getString(resId);
    }

    /**
     * The text read as HTML, so that tags such as font colour and bold show; null gives "".
     */
    public static CharSequence formatHtml(String html) {
        if (html == null) {
            return "";
        }
        // Legacy mode puts block elements such as paragraphs on separate lines.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
