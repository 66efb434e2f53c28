/*
 * Static helpers for an ASCII letter-or-digit byte check, an empty-string builder that first calls
 * two empty hooks, and char-to-byte truncation at the first NUL.
 */
package net.solvonix;

public class TcpUtils {
    public static String emptyString() {
        return "";
    }
    /**
     * An empty array returns true. Any byte outside the ASCII digit and letter ranges, including
     * every negative byte, returns false.
     */
    public static boolean isAlphanumeric(final byte[]  s) {
        for (final byte c : s) {
            if (!((c >= '0' && c <= '9')||(c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))) {
                return false;
            }
        }
        return true;
    }
    public static String prepareEmptyString() {
        prepareState();
        warmUp();
        return emptyString();
    }
    public static void warmUp() {
    }
    public static void prepareState() {
    }

    /**
     * 逐个字符截成字节，遇到第一个 '\0' 为止
     */
    public static byte[] toBytesUntilNul(char[] chars) {
        // Each cast keeps only the low 8 bits of the char. For example, {'a','b','\0','c'} yields
        // 2 bytes.
        byte[] bytes = new byte[chars.length];
        int len;
        for (len = 0; len < chars.length; len++) {
            char c = chars[len];
            if (c == '\0') {
                break;
            }
            bytes[len] = (byte) c;
        }
        byte[] result = new byte[len];
        System.arraycopy(bytes, 0, result, 0, len);
        return result;
    }
}
