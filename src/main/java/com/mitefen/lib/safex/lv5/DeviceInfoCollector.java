/*
 * Builds a compressed device-information payload. f9_2.a(context, netId) returns a field map,
 * g9_2.a packs it together with the caller's extra parameters and netId into a string, and that
 * string is UTF-8 encoded and GZIP-compressed. Every failure path (null context, null or empty
 * packed string, or any exception) yields an empty array instead of throwing, so callers must
 * treat length 0 as no data. collectRaw returns the uncompressed map from the same first step.
 */
package com.mitefen.lib.safex.lv5;

import android.content.Context;
import android.os.SystemClock;

import com.megvii.lv5.f9_2;
import com.megvii.lv5.g9_2;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * 设备信息收集
 *
 * @see f9_2
 */
public class DeviceInfoCollector {
    private static final String TAG = "DeviceInfoCollect";

    /**
     * 一站式获取: 采集设备信息->框架打包->GZIP
     *
     * @param context    上下文
     * @param netId      采集参数，传给采集与打包
     * @param extraParam 扩展参数
     * @return GZIP 压缩后的二进制设备信息数据
     */
    public static byte[] collectDeviceInfoZip(Context context, int netId, Map<String, Object> extraParam) {
        if (context == null) {
            return new byte[0];
        }
        try {
            long s0 = SystemClock.elapsedRealtime();
            // 1) 采集设备字段
            Map<String, Object> deviceInfo = f9_2
                    .a(context, netId);
            long s1 = SystemClock.elapsedRealtime();
            // 2) 合并扩展参数并打包
            deviceInfo.size();
            long s2 = SystemClock.elapsedRealtime();
            String packed = g9_2.a(deviceInfo,extraParam, netId);
            long s3 = SystemClock.elapsedRealtime();

            // An empty packed string returns zero bytes rather than a GZIP of empty input, which
            // would still be 20 bytes of header and trailer.
            if (packed == null || packed.isEmpty()) {
                return new byte[0];
            }

            // 3) 压缩为 GZIP。
            long s4 = SystemClock.elapsedRealtime();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // try-with-resources closes the GZIP stream before toByteArray, which writes the final
            // deflate block and the CRC and length trailer; reading the buffer inside the block
            // would give a truncated archive.
            try (OutputStream gzip = new GZIPOutputStream(buffer)) {
                gzip.write(packed.getBytes(StandardCharsets.UTF_8));
            }
            byte[] result = buffer.toByteArray();
            long s5 = SystemClock.elapsedRealtime();

            return result;
        } catch (Exception e) {
            e.getMessage();
            return new byte[0];
        }
    }

    public static Map<String, Object> collectRaw(Context context, int netId) {
        return f9_2.a(context, netId);
    }
}
