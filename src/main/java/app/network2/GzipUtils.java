/*
 * Gzip-compresses and decompresses whole byte arrays in memory; null input gives null output, and
 * decompress(compress(x)) returns the bytes of x. An empty array compresses to a short
 * header-and-trailer stream that decompresses back to an empty array.
 */
package app.network2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    public static byte[] decompress(byte[] data) throws IOException {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        // The GZIPInputStream constructor reads and checks the gzip header at once, so empty or
        // non-gzip input throws an IOException here, before the try block runs.
        GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream);
        try {
            // Each pass copies up to 256 decompressed bytes.
            byte[] buffer = new byte[256];
            while (true) {
                int read = gzipInputStream.read(buffer);
                // read returns -1 only at end of stream; a return of 0 just loops again.
                if (read < 0) break;
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } finally {
            byteArrayOutputStream.close();
            byteArrayInputStream.close();
            gzipInputStream.close();
        }
    }

    public static byte[] compress(byte[] data) throws IOException {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        OutputStream outputStream = new GZIPOutputStream(byteArrayOutputStream);
        outputStream.write(data);
        // close must come before toByteArray: it finishes deflating and writes the gzip trailer,
        // and reading the buffer earlier would give a truncated stream that decompress rejects.
        outputStream.close();
        return byteArrayOutputStream.toByteArray();
    }
}
