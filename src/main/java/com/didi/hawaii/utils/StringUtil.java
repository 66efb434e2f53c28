/*
 * Forwards isEmpty to StringUtils, so both names always give the same answer.
 */
package com.didi.hawaii.utils;

/**
 * StringUtils (the map engines' null-safe string checks) under the name the navigation SDK calls.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }
}
