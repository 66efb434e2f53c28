/*
 * The number is hashed, not encrypted: the digest cannot be turned back into the number, but the
 * same number always maps to the same 64-character hex string, so stored values can still be
 * compared.
 */
package com.didi.sdk.tools.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Phone numbers as the app stores them beside its data: never in plain text.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * The phone's SHA-256 digest in hex: the same number always gives the same text; null for null.
     */
    public static String encrypt(String phone) {
        if (phone == null) {
            return null;
        }
        try {
            // The bytes are taken as UTF-8, so the result does not depend on the device's default
            // charset.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(phone.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02x keeps the leading zero, so byte 0x0a gives "0a", and a negative byte prints
                // as its unsigned value, so -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
