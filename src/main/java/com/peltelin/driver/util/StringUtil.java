/*
 * Wraps TextUtils for null-safe checks. isEmpty is true for null or zero length, and equals and
 * isEqual run the same comparison, which treats two nulls as equal.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * String helpers of the app: empty checks, null-safe comparison and resource strings.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * A null context gives an empty string instead of throwing, but an unknown resId still throws
     * from the resources.
     */
    public static String getString(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }

    public static String getFormattedString(Context context, int resId, Object... args) {
        return context == null ? "" : context.getString(resId, args);
    }
}
