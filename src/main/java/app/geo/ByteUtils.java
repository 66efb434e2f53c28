/*
 * Converts between primitive numbers, their little-endian byte arrays and UTF-16LE or UTF-8 text,
 * and also collects bytes in an instance buffer. The static converters put the least significant
 * byte at index 0, and the float and double forms reuse the int and long ones through their raw
 * IEEE 754 bits. The text encoders end their output with a two-byte zero terminator, and the
 * decoders trim their result. An instance is used by calling writeByte or writeBytes any number of
 * times, then finish once to take the collected bytes.
 */
package app.geo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 字节工具
 */
public class ByteUtils {
    /**
     * Accumulates the bytes from writeByte and writeBytes; finish sets it to null, so no write may
     * follow finish.
     */
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public static final String UTF16LE = "UTF-16LE";

    public static long bytesToLong(byte[] bytes) {
        // Reads eight bytes little-endian from index 0, masking each with 0xff before shifting so
        // a negative byte's sign extension does not fill the upper bits; {1,0,0,0,0,0,0,0} gives 1
        // and {0,1,0,0,0,0,0,0} gives 256.
        return ((((long) bytes[7] & 0xff) << 56)
                | (((long) bytes[6] & 0xff) << 48)
                | (((long) bytes[5] & 0xff) << 40)
                | (((long) bytes[4] & 0xff) << 32)
                | (((long) bytes[3] & 0xff) << 24)
                | (((long) bytes[2] & 0xff) << 16)
                | (((long) bytes[1] & 0xff) << 8)
                | (((long) bytes[0] & 0xff)));
    }

    public static double bytesToDouble(byte[] bytes) {
        // Reinterprets the little-endian bits, so it is the inverse of doubleToBytes.
        return Double.longBitsToDouble(bytesToLong(bytes));
    }

    public static byte[] longToBytes(long value) {
        byte[] b = new byte[8];
        // Each byte cast keeps only the low eight bits of its shift, so the value is written least
        // significant byte first, matching bytesToLong.
        b[7] = (byte) (value >> 56);
        b[6] = (byte) (value >> 48);
        b[5] = (byte) (value >> 40);
        b[4] = (byte) (value >> 32);
        b[3] = (byte) (value >> 24);
        b[2] = (byte) (value >> 16);
        b[1] = (byte) (value >> 8);
        b[0] = (byte) (value);
        return b;
    }

    public static byte[] doubleToBytes(double value) {
        return longToBytes(Double.doubleToLongBits(value));
    }



    public static int bytesToInt(byte[] bytes) {
        // Masking after the shift drops the sign-extended bits of each byte; {0x01,0x02,0,0}
        // yields 0x0201, which is 513.
        return ((int) bytes[3] << 24 & 0xff000000)
                | ((int) bytes[2] << 16 & 0xff0000)
                | ((int) bytes[1] << 8 & 0xff00)
                | (int) bytes[0] & 0xff;
    }

    public static int bytesToIntAt(byte[] bytes, int startIndex) {
        // The same little-endian read as bytesToInt but from startIndex, so startIndex + 3 must
        // lie inside the array.
        return ((int) bytes[startIndex + 3] << 24 & 0xff000000)
                | ((int) bytes[startIndex + 2] << 16 & 0xff0000)
                | ((int) bytes[startIndex + 1] << 8 & 0xff00)
                | (int) bytes[startIndex] & 0xff;
    }

    public static long bytesToLongAt(byte[] bytes, int startIndex) {
        return ((((long) bytes[startIndex + 7] & 0xff) << 56)
                | (((long) bytes[startIndex + 6] & 0xff) << 48)
                | (((long) bytes[startIndex + 5] & 0xff) << 40)
                | (((long) bytes[startIndex + 4] & 0xff) << 32)
                | (((long) bytes[startIndex + 3] & 0xff) << 24)
                | (((long) bytes[startIndex + 2] & 0xff) << 16)
                | (((long) bytes[startIndex + 1] & 0xff) << 8)
                | (((long) bytes[startIndex] & 0xff)));
    }

    public static byte[] intToBytes(int value) {
        byte[] b = new byte[4];
        // Writes the low byte first, the inverse of bytesToInt.
        b[3] = (byte) (value >> 24);
        b[2] = (byte) (value >> 16);
        b[1] = (byte) (value >> 8);
        b[0] = (byte) (value);
        return b;
    }

    public static float bytesToFloat(byte[] bytes) {
        return Float.intBitsToFloat(bytesToInt(bytes));
    }

    public static byte[] floatToBytes(float value) {
        return intToBytes(Float.floatToIntBits(value));
    }

    public static byte[] intsToUtf16(int[] data, int max) {
        if (data != null) {
            try {
                int dataArrayLen = max;
                // Converts at most max values, taking the smaller of max and data.length.
                dataArrayLen = data.length > dataArrayLen ? dataArrayLen : data.length;
                int finalLen = 0;
                // Two bytes per value plus two for the terminator is the largest size the output
                // can reach.
                byte[] finalBuffer = new byte[dataArrayLen * 2 + 2];
                for (int i = 0; i < dataArrayLen; ++i) {
                    // A zero value ends the text early, as a terminator would, and later values
                    // are ignored.
                    if (data[i] != 0) {
                        finalBuffer[finalLen++] = (byte) (data[i] & 0xff);
                        finalBuffer[finalLen++] = (byte) (data[i] >> 8 & 0xff);
                    } else {
                        break;
                    }
                }
                // The output ends in two zero bytes, so {0x41,0x42,0} with max 10 gives
                // {0x41,0,0x42,0,0,0}.
                finalBuffer[finalLen++] = 0;
                finalBuffer[finalLen++] = 0;
                // Shrinks the oversized buffer to the bytes actually written.
                byte[] result = new byte[finalLen];
                System.arraycopy(finalBuffer, 0, result, 0, finalLen);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null input, or any exception inside the try, yields an empty array rather than null.
        return new byte[0];
    }

    /**
     * Works like intsToUtf16 without the max limit: every value up to the first zero is written.
     */
    public static byte[] intsToUtf16Terminated(int[] data) {
        if (data != null) {
            try {
                int finalLen = 0;
                byte[] finalBuffer = new byte[data.length * 2 + 2];
                for (int i = 0; i < data.length; ++i) {
                    if (data[i] != 0) {
                        finalBuffer[finalLen++] = (byte) (data[i] & 0xff);
                        finalBuffer[finalLen++] = (byte) (data[i] >> 8 & 0xff);
                    } else {
                        break;
                    }
                }
                finalBuffer[finalLen++] = 0;
                finalBuffer[finalLen++] = 0;
                byte[] result = new byte[finalLen];
                System.arraycopy(finalBuffer, 0, result, 0, finalLen);
                return result;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new byte[0];
    }

    public static int[] stringToInts(String name, int max) {
        if (name != null) {
            try {
                byte[] buffer = name.getBytes("UTF-16LE");
                byte[] finalBuffer = new byte[buffer.length + 2];
                System.arraycopy(buffer, 0, finalBuffer, 0, buffer.length);
                finalBuffer[buffer.length] = 0;
                finalBuffer[buffer.length + 1] = 0;
                int len = finalBuffer.length;
                int[] data = new int[max];
                // Packs each byte pair, low byte first, into one int of an array of length max, so
                // slots after the terminator stay zero; "AB" with max 4 gives {0x41,0x42,0,0}. If
                // max is less than the character count plus one, the index overflow is caught and
                // an empty array is returned.
                for (int i = 0, index = 0; i < len; i += 2, ++index) {
                    data[index] = (finalBuffer[i] & 0xff) | ((finalBuffer[i + 1] << 8) & 0xff00);
                }
                return data;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return new int[0];
    }

    public ByteUtils() {
    }

    public void writeBytes(byte[] data) {
        this.buffer.write(data, 0, data.length);
    }

    public void writeByte(byte byteValue) {
        this.buffer.write(byteValue);
    }

    public static byte[] stringToUtf16(String string) {
        if (string != null) {
            try {
                byte[] buffer = string.getBytes("UTF-16LE");
                byte[] finalBuffer = new byte[buffer.length + 2];
                System.arraycopy(buffer, 0, finalBuffer, 0, buffer.length);
                // Adds a two-byte zero terminator after the UTF-16LE bytes; stringToUtf16Bytes
                // returns the bytes without it.
                finalBuffer[buffer.length] = 0;
                finalBuffer[buffer.length + 1] = 0;
                return finalBuffer;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new byte[0];
    }

    public static byte[] stringToUtf16Bytes(String string) {
        if (string != null) {
            try {
                return string.getBytes("UTF-16LE");

            } catch (Exception e) {

            }
        }
        return new byte[0];
    }

    public static String bytesToUtf16(byte[] data) {
        try {
            String string = new String(data, "UTF-16LE");
            // trim strips characters up to U+0020 from both ends, which also removes trailing zero
            // terminators.
            return string.trim();
        } catch (Exception e) {
        }
        // Decoding failures return null, unlike the encoders, which return empty arrays.
        return null;
    }

    public static String bytesToUtf8(byte[] data,int offset, int len) {
        try {
            String string = new String(data,offset,len, "UTF-8");
            return string.trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String bytesToUtf8Default(byte[] data) {
        try {
            // Decodes as UTF-8; if the lookup fails, the exception is caught and null is
            // returned.
            String string = new String(data, "UTF-8");
            return string.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String bytesToString16(byte[] data, int offset, int len) {
        try {
            String string = new String(data, offset, len, "UTF-16LE");
            return string.trim();
        } catch (Exception e) {
        }
        return null;
    }

    public byte[] finish() {
        byte[] result = null;
        try {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns every
            // written byte.
            this.buffer.close();
            result = this.buffer.toByteArray();
            // Dropping the buffer makes the instance single-use; a second finish or any later
            // write throws NullPointerException.
            this.buffer = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean firstByteIsPositive(byte[] data) {
        // Bytes are signed, so 0x80 to 0xff count as negative and zero is not positive; an empty
        // array throws.
        byte firstByte = data[0];
        return firstByte > 0;
    }
}
