/*
 * Converts data between gzip form and plain files, strings or bytes, copying through a 1024-byte
 * buffer until the stream ends. decompressToFile reports failure by returning null. Both string
 * methods use UTF-8, so text packed by gzipToBytes comes back unchanged from decompressToString.
 * Null or empty input to either string method gives null, not an empty result.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {


    /**
     * 解压gzip压缩过的文件到fileName,并返回该文件的绝对路径
     *
     * @param in       压缩包的byte流
     * @param fileName 要解压到的文件名
     * @return 解压后的文件绝对路径，失败时返回null
     */
    public static String decompressToFile(InputStream in, File fileName) {
        //压缩流
        try (GZIPInputStream gzipStream = new GZIPInputStream(in)) {
            //给解压好的输出文件new一个流
            try (FileOutputStream out = new FileOutputStream(fileName)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = gzipStream.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }
        } catch (IOException e) {
            // A failed read or write can leave a partly written file, so it is deleted before null
            // is returned.
            e.printStackTrace();
            if (fileName.exists()) {
                fileName.delete();
            }
            return null;
        } finally {
            // If the GZIPInputStream constructor throws on a bad header, it never owned in, so
            // only this close releases it.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName.getAbsolutePath();
    }

    /**
     * 用gzip压缩过的byte数组转成String
     */
    public static String decompressToString(byte[] gzipped) throws IOException {
        //基本check
        if (gzipped == null || gzipped.length == 0) {
            return null;
        }
        //输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        //输入流
        ByteArrayInputStream in = new ByteArrayInputStream(gzipped);
        //给压缩类new一个流
        GZIPInputStream gzipStream = new GZIPInputStream(in);

        byte[] buffer = new byte[1024];
        int offset;
        //解压
        while ((offset = gzipStream.read(buffer)) > 0) {
            //压缩流一直读，输出流一直写
            out.write(buffer, 0, offset);
        }
        // Closing a ByteArrayOutputStream has no effect, so toString below still sees every
        // written byte.
        gzipStream.close();
        out.close();
        //new一个结果字串
        return out.toString("UTF-8");
    }

    /**
     * gzip压缩指定内容
     */
    public static byte[] gzipToBytes(String content) throws IOException {
        if (content == null || content.length() == 0) {
            return null;
        }
        //输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        //压缩类new一个流
        GZIPOutputStream gzipStream = new GZIPOutputStream(out);

        gzipStream.write(content.getBytes("UTF-8"));
        // Closing the gzip stream writes the remaining compressed data and the gzip trailer into
        // out; calling toByteArray before this would give an incomplete stream.
        gzipStream.close();
        out.close();
        return out.toByteArray();
    }
}
