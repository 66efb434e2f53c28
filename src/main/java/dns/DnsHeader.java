package dns;

import java.security.SecureRandom;
import java.util.Random;

/**
 * DNS报文的头部
 * The header contains the following fields:
 * [0,1] ID
 * [2,3] FLAGS
 * [4,5] QDCOUNT (number of queries)
 * [6,7] ANCOUNT (number of answers)
 * [8,9] NSCOUNT (number of authority records)
 * [10,11] ARCOUNT (number of additional records)
 */
public class DnsHeader {

    //DNS标志字段
    public short flags;

    //请求id
    public short id;
    public static Random random = new SecureRandom();

    /**
     * Holds the counts in order QDCOUNT, ANCOUNT, NSCOUNT, ARCOUNT; toBytes writes all four, so
     * the array length must stay 4.
     */
    public short[] counts;   //4个无符号short

    public DnsHeader() {
        reset();
    }

    /**
     * 标志字段指定位，index 从最高位算起
     */
    public static short setBit(short b, int index, boolean value) {
        // Index 0 is the most significant bit, so index 0 maps to mask 0x8000 and index 15 to
        // 0x0001; index 7 gives 1 << 8, which is 0x0100.
        int i = value ? (b |= (1 << (15 - index))) : (b &= (~(1 << (15 - index))));
        return (short) i;
    }

    /**
     * 设置标志位
     */
    public void setFlag(int index) {
        flags = setBit(flags, index, true);
    }

    /**
     * 设置问题总数或响应记录
     */
    public void setCount(short index, short value) {
        counts[index] = value;
    }

    public final void reset() {
        counts = new short[4];
        flags = 0;
        // The ID falls in 0..32766 because nextInt excludes its bound, so the sign bit of the
        // short is never set.
        id = (short) random.nextInt(Short.MAX_VALUE);
    }

    /**
     * Serializes big-endian into the fixed 12-byte layout: ID, flags, then the four counts in
     * order.
     */
    public byte[] toBytes() {
        byte[] data = new byte[12];
        int k = 0;
        //id
        data[k++] = (byte) (id >> 8);
        data[k++] = (byte) id;

        //flags
        data[k++] = (byte) (flags >> 8);
        data[k++] = (byte) flags;

        //counts
        for (short count : counts) {
            data[k++] = (byte) (count >> 8);
            data[k++] = (byte) count;
        }
        return data;
    }

}
