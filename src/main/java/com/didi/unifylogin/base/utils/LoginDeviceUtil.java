/*
 * Derives a device fingerprint as the uppercase hex MD5 of the decimal last-modified time of
 * /system/build.prop, cached in a static field after the first call. md5Hex builds the hex, with
 * toHexChar mapping each 4-bit value; getDeviceInfo simply forwards to DeviceInfo.
 */
package com.didi.unifylogin.base.utils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import device.DeviceInfo;

public class LoginDeviceUtil {

    public static volatile String cachedDeviceHash;

    public static final String getDeviceHash() {
        // There is no lock, so concurrent first calls may each compute the hash before one is
        // cached.
        if (cachedDeviceHash != null) {
            return cachedDeviceHash;
        }
        try {
            File file = new File("/system/build.prop");
            // File.lastModified gives 0 for a missing or unreadable file, so that case hashes the
            // string "0".
            Long time = file.lastModified();
            char[] digest = md5Hex(time.toString());
            if (digest == null) {
                // md5Hex returns null only when MD5 is unavailable, and that becomes an empty
                // hash.
                digest = new char[0];
            }
            cachedDeviceHash = new String(digest);
        } catch (Exception e) {
            cachedDeviceHash = "";
        }
        return cachedDeviceHash;
    }

    public static final char[] md5Hex(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data.getBytes());
            byte[] results = digest.digest();
            // Two chars per byte, so MD5's 16 bytes give 32 chars.
            char[] output = new char[results.length << 1];
            int i = 0;
            int c = 0;

            while (true) {
                int b;
                while (i < output.length) {
                    // Masking with 255 turns the signed byte into 0-255; for example, byte -85
                    // becomes 171, written as 'A' then 'B'.
                    b = results[c++] & 255;
                    // Values below 16 need a leading '0'; for example, 10 becomes "0A".
                    if (b < 16) {
                        output[i] = '0';
                        output[i + 1] = toHexChar((byte) b);
                    } else {
                        output[i] = toHexChar((byte) (b >> 4));
                        output[i + 1] = toHexChar((byte) (b & 15));
                    }

                    i += 2;
                }

                return output;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static final char toHexChar(int b) {
        // 48 is '0' and 65 is 'A', so 0-9 map to digits and 10-15 map to uppercase A-F.
        return (char) (b < 10 ? 48 + b : 65 + b - 10);
    }

    public static String getDeviceInfo() {
        return DeviceInfo.getDeviceInfo();
    }
}
