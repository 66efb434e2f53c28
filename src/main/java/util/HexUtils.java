package util;

import com.didi.sdk.util.BundleParams;

/**
 * Hex text of byte arrays (com.didi.sdk.util.BundleParams, upper-case digits) under the name the
 * network delay test calls.
 */
public final class HexUtils {
    private HexUtils() {
    }

    public static String bytesToHex(byte[] bytes) {
        return BundleParams.bytesToHex(bytes);
    }

    public static byte[] hexToBytes(String hex) {
        return BundleParams.hexToBytes(hex);
    }
}
