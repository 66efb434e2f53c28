/*
 * Collects device identifiers for the SDK, reading most of them from DeviceInfo and keeping each
 * in a public static cache field that is filled again on any call while it is empty. getDeviceId
 * prefers the OAID on Android 10 and later, otherwise builds a fallback id from Build fields.
 * getUKey hashes that id together with more Build fields through md5 into a cached key, and
 * getPlatform returns a fixed "android".
 */
package com.didichuxing.apollo.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.log.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import deviceinfo.DeviceInfo;

public class Utils {

    public static String oaidCache;

    /**
     * uKey缓存
     */
    public static String ukeyCache;

    public static String deviceKeyCache;

    /**
     * build info
     */
    public static String buildInfoCache;

    public static String deviceIdCache;

    /**
     * Build key
     */
    public static String buildKeyCache;

    /**
     * 获取buildkey
     */
    public static String getBuildKey() {
        // An empty or null cache triggers another read, so an empty result from DeviceInfo is
        // retried on the next call.
        if (TextUtils.isEmpty(buildKeyCache)) {
            buildKeyCache = DeviceInfo.readBuildKey();
        }
        return buildKeyCache;
    }

    public static String getDeviceId() {
        if (!TextUtils.isEmpty(deviceIdCache)) {
            return deviceIdCache;
        }

        // Below Q the OAID is never read, so the cache stays empty and the fallback id below is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceIdCache = getOaid();
        }

        // An OAID that comes back as the text "null" is treated the same as an empty one.
        if (TextUtils.isEmpty(deviceIdCache) || "null".equalsIgnoreCase(deviceIdCache)) {
            // 老串号方案，用来做兜底id
            deviceIdCache = buildFallbackId();
        }

        return deviceIdCache;
    }

    public static String buildFallbackId() {
        StringBuilder builder = new StringBuilder();
        // Produces "35" followed by 13 digits, each a field length modulo 10, for 15 characters; a
        // BOARD of "msm8998" (length 7) adds 7, a length of 12 adds 2.
        builder.append("35")
                .append(Build.BOARD.length() % 10)
                .append(getBuildKey().length() % 10)
                .append(Build.CPU_ABI.length() % 10)
                .append(Build.DEVICE.length() % 10)
                .append(Build.DISPLAY.length() % 10)
                .append(Build.HOST.length() % 10)
                .append(Build.ID.length() % 10)
                .append(Build.MANUFACTURER.length() % 10)
                .append(getBuildInfo().length() % 10)
                .append(Build.PRODUCT.length() % 10)
                .append(Build.TAGS.length() % 10)
                .append(Build.TYPE.length() % 10)
                .append(Build.USER.length() % 10); // 13 digits
        return builder.toString();
    }

    public static String getSerial() {
        return DeviceInfo.readSerial();
    }

    public static String getSerialNo() {
        return DeviceInfo.readSerialNo();
    }

    public static int getSdkVersion() {
        return DeviceInfo.readSdkVersion();
    }

    public static String getPlatform() {
        return "android";
    }

    /**
     * 获取OAID
     *
     * @return
     */
    public static String getOaid() {
        if (TextUtils.isEmpty(oaidCache)) {
            oaidCache = DeviceInfo.readOaid();
        }
        return oaidCache;
    }

    public static String getDeviceKey() {
        if (TextUtils.isEmpty(deviceKeyCache)) {
            deviceKeyCache = DeviceInfo.readDeviceKey();
        }
        return deviceKeyCache;
    }

    /**
     * 获取buildinfo
     */
    public static String getBuildInfo() {
        if (TextUtils.isEmpty(buildInfoCache)) {
            buildInfoCache = DeviceInfo.readBuildInfo();
        }
        return buildInfoCache;
    }

    /**
     * Synchronized so concurrent first calls build and store the key once; null Build fields
     * become empty strings because concatenating null would insert the text "null".
     */
    public synchronized static String getUKey() {
        if (TextUtils.isEmpty(ukeyCache)) {
            String deviceId = getDeviceId();
            String fingerPrint = Build.FINGERPRINT;
            if (fingerPrint == null) {
                fingerPrint = "";
            }
            String display = Build.DISPLAY;
            if (display == null) {
                display = "";
            }
            String hardware = Build.HARDWARE;
            if (hardware == null) {
                hardware = "";
            }
            String device = Build.BOARD;
            if (device == null) {
                device = "";
            }

            // The hash input is the device id followed by fingerprint, display, hardware and
            // board, joined with no separator.
            ukeyCache = md5(deviceId + fingerPrint + display + hardware + device);
        }
        // Logs the key on every call, whether it was cached or just computed.
        LogUtils.error("uKey: " + ukeyCache);
        return ukeyCache;
    }

    public static String md5(String str) {
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md.update(str.getBytes());
            // digest() 返回16字节的md5值
            byte[] digest = md.digest();
            StringBuffer buffer = new StringBuffer();
            // 把密文转换成十六进制的字符串形式
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF makes the byte unsigned, so -1 becomes 255 and prints as "ff".
                buffer.append(Integer.toHexString(0xFF & digest[i]));
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so callers get an empty string instead of an
        // exception.
        return "";
    }

}
