package com.didi.sdk.util;

/**
 * Text checks shared by the app's modules.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** True for null or a text of length 0. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
