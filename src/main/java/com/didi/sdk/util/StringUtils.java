package com.didi.sdk.util;

/**
 * String checks under the name the map and login modules import; TextUtil's.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return TextUtil.isEmpty(text);
    }
}
