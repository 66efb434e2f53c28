/*
 * A static helper that turns Base64 text into bytes by passing it unchanged to the Android
 * platform decoder with DEFAULT flags.
 */
package vg;

import android.util.Base64;

/**
 * Decodes Base64 text (keys and payloads the server sends) to bytes.
 */
public final class Base64Decoder {
    private Base64Decoder() {
    }

    /** The bytes that the Base64 text encodes; line breaks in it are skipped. Throws IllegalArgumentException on bad input. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
