/*
 * Signing helpers: HMAC-SHA256 as upper-case hex, lower-case MD5 hex through SignUtil, and a
 * native createSign. The static block loads the native library when the class initialises, so even
 * the pure-Java helpers need that library present.
 */
package com.didi.drivingrecorder.net.http;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import sign.SignUtil;

/**
 * <p>
 * 动态签名工具类
 *
 */
public class SignCreator {

    static {
        System.loadLibrary("sign_creator-lib");
    }

    public static String hmacSha256Hex(String key, String data) throws Exception {
        final SecretKeySpec sk = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
        final Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(sk);
        final byte[] sign = mac.doFinal(data.getBytes("UTF-8"));
        final StringBuilder stringbuilder = new StringBuilder();
        // Each byte is masked to 0..255 and padded to two digits, so 0x0A gives 0a, and a 32-byte
        // HMAC becomes 64 characters before upper-casing.
        for (int i = 0; sign != null && i < sign.length; i++) {
            final String hex = Integer.toHexString(0xFF & sign[i]);
            if (hex.length() == 1) {
                stringbuilder.append('0');
            }
            stringbuilder.append(hex);
        }
        return stringbuilder.toString().toUpperCase();
    }

    public static String computeSignLower(String content) {
        return SignUtil.md5Hex(content).toLowerCase();
    }

    public static native String createSign(String[][] params, boolean enabled, String extra);
}
