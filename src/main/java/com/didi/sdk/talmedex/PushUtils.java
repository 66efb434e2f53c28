/*
 * Packs two ints into one long, high half first, and splits it back.
 */
package com.didi.sdk.talmedex;

public class PushUtils {

    public static long packLong(int high, int low) {
        long result = 0;
        // low is sign-extended by this xor, so the mask on the next line clears the upper half
        // before high goes in.
        result ^= low;
        result &= 0x00000000ffffffffl;
        result ^= (((long) high << 32) & 0xffffffff00000000l);
        return result;
    }

    /**
     * Returns [low, high], the reverse of packLong's argument order: packLong(1, -1) gives
     * 0x1FFFFFFFF, which unpacks to [-1, 1].
     */
    public static int[] unpackLong(Long pack) {
        int[] result = new int[2];
        int low = (int) (pack & 0x00000000ffffffff);
        int high = (int) ((pack & 0xffffffff00000000l) >> 32);
        result[0] = low;
        result[1] = high;
        return result;
    }
}
