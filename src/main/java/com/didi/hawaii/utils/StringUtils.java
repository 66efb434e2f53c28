package com.didi.hawaii.utils;

/**
 * Null-safe string checks of the map engines.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
