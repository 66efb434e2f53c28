/*
 * Thin pass-through: both methods hand their argument straight to HexUtil and return its result.
 */
package util;

import com.didi.sdk.util.HexUtil;

/**
 * Hex text of byte arrays (com.didi.sdk.util.HexUtil, upper-case digits) under the name the
 * network delay test calls.
 */
public final class HexUtils {
    private HexUtils() {
    }

    public static String bytesToHex(byte[] bytes) {
        return HexUtil.bytesToHex(bytes);
    }

    public static byte[] hexToBytes(String hex) {
        return HexUtil.hexToBytes(hex);
    }
}
