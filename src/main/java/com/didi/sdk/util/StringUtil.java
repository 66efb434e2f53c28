package com.didi.sdk.util;

/**
 * The empty-text check under the name the map code calls it by; the work is StringUtils'.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }
}
