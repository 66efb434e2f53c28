/*
 * Wraps TextUtil.isEmpty unchanged; the answer for null or blank text is whatever TextUtil gives.
 */
package com.didi.hawaii.utils;

/**
 * Null-safe string checks of the map engines, through com.didi.sdk.tools.utils.TextUtil.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return com.didi.sdk.tools.utils.TextUtil.isEmpty(s);
    }
}
