/*
 * Turns a string of hex digit characters into bytes, two characters per byte, with each
 * character's value taken from its position in HEX_CHARS. It can also return those bytes in
 * reverse order as a String.
 */
package app.util2;

public class HexUtil {
	public static char[] HEX_CHARS = {'A', 'B', 'C', 'D', 'E', 'F', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    /**
     * The input length must be even, because an odd length reads past the end at b[i + 1], and
     * null input throws. Each pair becomes one byte, with the first character as the high four
     * bits.
     */
    public static byte[] hexToBytes(String imei) {
        byte[] b = imei.getBytes();
        int size = b.length;
        byte[] ret = new byte[size / 2];
        for (int i = 0; i < size; i += 2) {
            byte chOdd = b[i];
            byte chEven = b[i + 1];

            int nOdd = HexUtil.hexValue(chOdd);
            int nEven = HexUtil.hexValue(chEven);

            nOdd &= 0xf;
            nEven &= 0xf;

            byte chBin = (byte) (nOdd << 4 | nEven);
            ret[i / 2] = chBin;
        }
        return ret;
    }

	/**
	 * Returns the index of ch in HEX_CHARS, so any character not in the table counts as 0.
	 */
	public static int hexValue(byte ch) {
		for (int i = 0; i < HEX_CHARS.length; i++) {
			if (ch == HEX_CHARS[i]) {
				return i;
			}
		}
		return 0;
	}

    /**
     * Null in gives null out. The last decoded byte comes first, and the bytes are read back with
     * the platform default charset.
     */
    public static String hexToReversedString(String imei15) {
        if (imei15 == null) return null;
        byte[] ret = HexUtil.hexToBytes(imei15);
        byte[] reversed = new byte[ret.length];
        for (int i = 0; i < ret.length; i++) {
            reversed[i] = ret[ret.length - 1 - i];
        }
        return new String(reversed);
    }
}
