/*
 * Computes MD5 digests of byte arrays and renders bytes as hexadecimal text; md5Hex hashes the
 * input, then formats the digest with toHex using an empty delimiter and the requested letter
 * case.
 */
package i6;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash算法
 */

public class HashUtil {
    
    public static String md5Hex(final byte[] source, final boolean shouldUpperCase) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(source);
            return toHex(digest.digest(), "", shouldUpperCase);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on the Java platform, so this checked exception is
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public static String toHex(final byte[] source, final String delimiter, final boolean shouldUpperCase) {
        final StringBuilder hex = new StringBuilder();

        String n;
        for (byte b : source) {
            // Masking with 0xff treats the byte as unsigned, so -1 gives ff rather than ffffffff;
            // a single digit gets a leading zero, so 0x0a gives 0a. The delimiter follows every
            // byte, including the last.
            n = Integer.toHexString(b & 0xff);
            if (shouldUpperCase) {
                n = n.toUpperCase();
            }
            if (n.length() == 1) {
                hex.append("0");
            }
            hex.append(n);
            hex.append(delimiter);
        }
        return hex.toString();
    }

}
