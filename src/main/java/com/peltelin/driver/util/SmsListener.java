/*
 * encode returns an empty string for null or empty input and HashUtils.hash of the value
 * otherwise; digest calls encode, so both always give the same output.
 */
package com.peltelin.driver.util;

/**
 * Encodes a sensitive value (a phone number, a package signature) before it goes into a report: its MD5,
 * so that the plain value never leaves the device; empty stays empty.
 */
public final class SmsListener {
    private SmsListener() {
    }

    public static String encode(String value) {
        return StringUtil.isEmpty(value) ? "" : HashUtils.hash(value);
    }

    /** The same digest as encode, for a signature or an identifier in a request. */
    public static String digest(String value) {
        return encode(value);
    }
}
