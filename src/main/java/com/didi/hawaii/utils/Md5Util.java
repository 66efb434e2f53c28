/*
 * A static-only holder: getMD5 screens out null itself and leaves all the hashing to
 * SignUtil.md5Hex.
 */
package com.didi.hawaii.utils;

import sign.SignUtil;

/**
 * MD5 digests of the map engines' request ids.
 */
public final class Md5Util {
    private Md5Util() {
    }

    /** The MD5 digest of text's UTF-8 bytes as 32 lower-case hex digits; "" for null. */
    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        return SignUtil.md5Hex(text);
    }
}
