/*
 * Stateless repeating-key XOR over a byte array, which returns a new array and leaves the input
 * untouched.
 */
package com.didi.security.utils;

/**
 * The security module's byte codec for the configs it receives: each byte is XORed with the key,
 * the key repeated over the data, so that decode and encode are the same step.
 */
public final class CipherUtil {
    private CipherUtil() {
    }

    /** The data XORed with the repeated key; the data unchanged when the key is empty. */
    public static byte[] decode(byte[] data, byte[] key) {
        byte[] out = data.clone();
        if (key == null || key.length == 0) {
            return out;
        }
        for (int i = 0; i < out.length; i++) {
            // The key index wraps by modulo: with a 3-byte key, data bytes 0, 3 and 6 share
            // key[0], and byte 4 uses key[1].
            out[i] = (byte) (out[i] ^ key[i % key.length]);
        }
        return out;
    }
}
