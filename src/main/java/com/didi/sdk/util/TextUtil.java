package com.didi.sdk.util;

/**
 * Text checks shared by the app's modules: those of com.didi.sdk.tools.utils.TextUtil.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** True for null or a text of length 0. */
    public static boolean isEmpty(CharSequence text) {
        return com.didi.sdk.tools.utils.TextUtil.isEmpty(text);
    }
}
