/*
 * Hands hashing to SignUtil.md5Hex; the output format and null handling are those of that call.
 */
package com.peltelin.driver.util;

import sign.SignUtil;

/**
 * Hashes of strings, as lower-case hex.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /**
     * The MD5 of the string's UTF-8 bytes.
     */
    public static String hash(String value) {
        return SignUtil.md5Hex(value);
    }
}
