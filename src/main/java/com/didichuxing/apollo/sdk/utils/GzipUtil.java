/*
 * Static gzip helpers: gunzip reads a whole gzip stream into a String through commons-io, and
 * gzipCompress compresses a byte array into a new in-memory array. Both close the gzip stream in
 * finally and log a failure on close instead of rethrowing it.
 */
package com.didichuxing.apollo.sdk.utils;

import com.didichuxing.apollo.sdk.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

public class GzipUtil {

    /**
     * 字符串解压缩
     */
    public static String gunzip(InputStream is) throws Exception {
        GZIPInputStream gzip = null;
        try {
            // Closing this wrapper also closes the caller's stream is, so the input is consumed
            // and closed when gunzip returns.
            gzip = new GZIPInputStream(is);
            // IOUtils.toString without a charset decodes with the platform default charset.
            return IOUtils.toString(gzip);
        } finally {
            try {
                if (gzip != null) {
                    gzip.close();
                }
            } catch (IOException e) {
                LogUtils.error(e.getMessage());
            }
        }
    }

    /**
     * gzip压缩
     */
    public static byte[] gzipCompress(byte[] bs) throws Exception {
        GZIPOutputStream gzip = null;
        try {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(arrayOutputStream);
            gzip.write(bs);
            // finish writes the gzip trailer into the buffer; without it toByteArray would return
            // output that is missing its end.
            gzip.finish();
            return arrayOutputStream.toByteArray();
        } finally {
            try {
                if (gzip != null) {
                    gzip.close();
                }
            } catch (IOException e) {
                LogUtils.error(e.getMessage());
            }
        }
    }
}
