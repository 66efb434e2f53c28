/*
 * Reads a leading byte from byte arrays, prepends to them, joins them and slices them, using
 * ByteConverter to turn single bytes into unsigned ints. Bad or empty input is reported by
 * returning null or -1 rather than by throwing, so callers must check those results. copyRange
 * holds the bounds rules that byteAt relies on.
 */
package ble.codec;

import java.util.List;

/**
 * byte数组工具类
 */
public class ByteArrayUtils {

    /**
     * 取出字节数组的首字节
     *
     * @return 空返回-1
     */
    public static int takeHeaderByte(byte[] source, byte[] after) {
        if (source == null || source.length == 0) {
            return -1;
        }
        if (after == null) {
            after = new byte[source.length - 1];
        }
        byte header = source[0];
        // The rest of the source reaches the caller only through an array it passes in. That array
        // must hold at most source.length - 1 bytes, or arraycopy throws.
        System.arraycopy(source, 1, after, 0, after.length);
        // byteToInt yields the unsigned value, so a header of 0xFF returns 255 and -1 can only
        // mean empty input.
        return ByteConverter.byteToInt(header);
    }


    /**
     * 将单字节加在字节数组之前
     *
     * @return 空返回null
     */
    public static byte[] prependByte(byte[] source, int value) {
        if (source == null || source.length == 0) {
            return null;
        }
        // Index 3 of the big-endian int is its lowest byte, so only value & 0xFF is kept: 300 is
        // stored as 44.
        byte header = ByteConverter.intToBytes(value)[3];
        byte[] newArray = new byte[source.length + 1];
        newArray[0] = header;
        System.arraycopy(source, 0, newArray, 1, source.length);
        return newArray;
    }

    /**
     * 连接两个字节数组
     *
     * @return 任一为null返回null
     */
    public static byte[] concat(byte[] preceding, byte[] posterior) {
        if (preceding == null || posterior == null) {
            return null;
        }
        // When one side is empty the other array itself is returned, not a copy, so the result can
        // share storage with an input.
        if (preceding.length == 0) {
            return posterior;
        }

        if (posterior.length == 0) {
            return preceding;
        }
        byte[] newArray = new byte[preceding.length + posterior.length];
        System.arraycopy(preceding, 0, newArray, 0, preceding.length);
        System.arraycopy(posterior, 0, newArray, preceding.length, posterior.length);
        return newArray;
    }


    /**
     * byte数组指定index的字节
     *
     * @return 越界返回-1
     */
    static public byte byteAt(byte[] source, int index) {
        // -1 comes back for a negative or past-the-end index, and also for a stored 0xFF byte,
        // because the return type is a signed byte.
        byte[] retBytes = copyRange(source, index, 1);
        if (retBytes != null && retBytes.length > 0) {
            return retBytes[0];
        }

        return -1;
    }

    /**
     * 合并多段byte数组
     *
     * @return 空返回null
     */
    static public byte[] concatAll(List<byte[]> sources) {
        if (sources == null || sources.isEmpty()) {
            return null;
        } else if (sources.size() == 1) {
            // A lone element is returned as is, without copying, even when it is null.
            return sources.get(0);
        } else {
            int total = 0;
            for (byte[] s : sources) {
                // Null entries are skipped in both passes, so [a, null, b] gives the bytes of a
                // followed by the bytes of b.
                if (s == null) {
                    continue;
                }
                total += s.length;
            }

            byte[] retBytes = new byte[total];
            int offset = 0;
            for (int i = 0; i < sources.size(); i++) {
                byte[] s = sources.get(i);
                if (s != null) {
                    System.arraycopy(s, 0, retBytes, offset, s.length);
                    offset += s.length;
                }
            }

            return retBytes;
        }
    }

    /**
     * byte数组的首字节
     *
     * @return 空返回-1
     */
    static public int firstByteAsInt(byte[] source) {
        if (source == null || source.length == 0) {
            return -1;
        }

        return ByteConverter.byteToInt(source[0]);
    }

    /**
     * 取出byte数组的一个子数组
     *
     * @return 越界返回null
     */
    static public byte[] copyRange(byte[] source, int offset, int length) {
        // A zero length returns null, not an empty array.
        if (source == null || source.length == 0 || offset < 0 || length == 0) {
            return null;
        }

        if (source.length <= offset) {
            return null;
        }

        // A range that runs past the end is clipped: a source of length 10, offset 8 and a
        // requested length of 5 gives 2 bytes.
        if (source.length < offset + length) {
            length = source.length - offset;
        }

        byte[] retBytes = new byte[length];
        System.arraycopy(source, offset, retBytes, 0, length);
        return retBytes;
    }

}
