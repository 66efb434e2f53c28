/*
 * Renders one byte as two lowercase hex digits, left-padded with '0' up to numDigits; HEX_CHARS
 * maps each nibble value to its ASCII digit.
 */
package hexutil;

import java.io.UnsupportedEncodingException;

public final class HexUtils {

    public static final byte[] HEX_CHARS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static String toHex(byte b, int numDigits) {
        byte[] ret = new byte[2];
        // Masking before the unsigned shift keeps negative bytes in range: b = -91 becomes 0xa5,
        // giving index 10 and then 5, so the result is "a5".
        ret[0] = HEX_CHARS[(b & 0xff) >>> 4];
        ret[1] = HEX_CHARS[b & 0x0f];

        String result = null;
        try {
            result = new String(ret, "ASCII");

            StringBuilder sb = new StringBuilder();
            // Padding only adds digits and never truncates: a numDigits of 2 or less returns the
            // two digits as they are, while 4 turns "a5" into "00a5".
            if (result.length() < numDigits) {
                int numPrepend = numDigits - result.length();
                while (numPrepend > 0) {
                    sb.append('0');
                    numPrepend--;
                }
            }
            sb.append(result);
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
