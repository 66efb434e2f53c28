/*
 * Converts between Java primitives and big-endian byte arrays, most significant byte first. The
 * to-bytes methods always return 2, 4 or 8 bytes. The from-bytes methods read only the leading
 * bytes they need, and return -1, or a space for char, when the array is null or too short. float
 * and double go through their IEEE 754 bit patterns and so reuse the int and long paths.
 */
package ble.codec;

/**
 * 字节转换工具
 */
public class ByteConverter {

    /**
     * float转换byte
     */
    public static byte[] floatToBytes(float x) {

        int intVal = Float.floatToIntBits(x);
        return intToBytes(intVal);
    }

    /**
     * int high --- > low
     */
    public static byte[] intToBytes(int value) {
        byte[] targets = new byte[4];
        // Masking each shifted value keeps sign bits out: 0x12345678 becomes 12 34 56 78, and -1
        // becomes FF FF FF FF.
        targets[0] = (byte) (value >> 24 & 0xFF);
        targets[1] = (byte) (value >> 16 & 0xFF);
        targets[2] = (byte) (value >> 8 & 0xFF);
        targets[3] = (byte) (value & 0xFF);
        return targets;
    }

    /**
     * byte[] --> int
     */
    public static int bytesToInt(byte[] res) {
        // FF FF FF FF also decodes to -1, so a -1 result alone does not prove the input was short.
        if (res == null || res.length < 4) {
            return -1;
        }
        // Each byte is masked after shifting to undo sign extension. Without the mask, a 0x80 in
        // res[3] would turn every upper bit on.
        int targets = (res[0] << 24) & 0xFF000000 | ((res[1] << 16) & 0x00FF0000)
                | ((res[2] << 8) & 0x0000FF00) | (res[3] & 0x000000FF);
        return targets;
    }

    /**
     * double转换byte
     */
    public static byte[] doubleToBytes(double v) {
        long value = Double.doubleToLongBits(v);
        return longToBytes(value);
    }

    /**
     * short --- byte
     */
    public static byte[] shortToBytes(short value) {
        byte[] b = new byte[2];
        b[0] = (byte) (value >> 8 & 0xFF);
        b[1] = (byte) (value & 0xFF);
        return b;
    }

    /**
     * byte[] -- long
     */
    public static long bytesToLong(byte[] res) {
        if (res == null || res.length < 8) {
            return -1;
        }
        // Each byte is widened to long before shifting, because an int shift of 32 or more would
        // wrap around instead of reaching the upper half.
        long value = ((long) res[0]) << 56 & 0xFF00000000000000L | ((long) res[1] << 48) & 0x00FF000000000000L
                | ((long) res[2] << 40) & 0x0000FF0000000000L | ((long) res[3] << 32) & 0x000000FF00000000L
                | ((long) res[4] << 24) & 0x00000000FF000000L | ((long) res[5] << 16) & 0x0000000000FF0000L
                | ((long) res[6] << 8) & 0x000000000000FF00L | res[7] & 0x00000000000000FF;
        return value;

    }

    /**
     * char转换byte
     */
    public static byte[] charToBytes(char c) {
        byte[] b = new byte[2];
        b[0] = (byte) (c >> 8);
        b[1] = (byte) (c);
        return b;
    }

    /**
     * byte[] --> double
     */
    public static double bytesToDouble(byte[] res) {
        // A null or short array makes bytesToLong return -1, whose bit pattern is a NaN, so NaN is
        // returned rather than an error.
        return Double.longBitsToDouble(bytesToLong(res));
    }

    /**
     * byte --- int
     */
    public static int byteToInt(byte b) {
        byte[] fourBytes = new byte[4];
        fourBytes[0] = 0;
        fourBytes[1] = 0;
        fourBytes[2] = 0;
        fourBytes[3] = b;
        // Putting the byte in the lowest slot of a zero-filled array gives its unsigned value, 0
        // to 255: (byte) -1 becomes 255.
        return bytesToInt(fourBytes);
    }

    /**
     * long --- byte[]
     */
    public static byte[] longToBytes(long value) {
        byte[] byteNumBer = new byte[8];
        byteNumBer[0] = (byte) ((value >> 56) & 0xFF);
        byteNumBer[1] = (byte) ((value >> 48) & 0xFF);
        byteNumBer[2] = (byte) ((value >> 40) & 0xFF);
        byteNumBer[3] = (byte) ((value >> 32) & 0xFF);
        byteNumBer[4] = (byte) ((value >> 24) & 0xFF);
        byteNumBer[5] = (byte) ((value >> 16) & 0xFF);
        byteNumBer[6] = (byte) ((value >> 8) & 0xFF);
        byteNumBer[7] = (byte) ((value & 0xFF));
        return byteNumBer;
    }

    /**
     * byte[] --- float
     */
    public static float bytesToFloat(byte[] res) {
        // As with doubles, a null or short array gives the int -1, which reads back as a float
        // NaN.
        return Float.intBitsToFloat(bytesToInt(res));
    }

    /**
     * byte[] --- short
     */
    public static short bytesToShort(byte[] res) {
        if (res == null || res.length < 2) {
            return -1;
        }
        int value = (res[0] << 8) & 0x0000FF00 | (res[1] & 0x000000FF);
        // The cast restores the sign, so FF FE gives -2 and FF FF gives -1, the same value as the
        // short-input sentinel.
        return (short) value;
    }

    /**
     * byte[] --- char
     */
    public static char bytesToChar(byte[] res) {
        if (res == null || res.length < 2) {
            return ' ';
        }
        int value = (res[0] << 8) & 0x0000FF00 | (res[1] & 0x000000FF);
        return (char) value;
    }
}
