/*
 * Forwards to StringUtils.isEmpty, so it shares that check's handling of null and empty text.
 */
package com.didi.hawaii.utils;

/**
 * The text check that the location code calls under this name: the same as StringUtils.isEmpty.
 */
public final class fiftyninedehiwnahj_2 {
    private fiftyninedehiwnahj_2() {
    }

    public static boolean fiftyninedehiwnahj(String s) {
        return StringUtils.isEmpty(s);
    }
}
