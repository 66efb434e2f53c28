package com.didi.hawaii.utils;

/**
 * Null-safe string checks of the map engines: the first commit's com.didi.sdk.tools.utils.TextUtil's.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return com.didi.sdk.tools.utils.TextUtil.isEmpty(s);
    }
}
