/*
 * Provides stream helpers that close a Closeable while ignoring IOException, discard the rest of
 * an InputStream, copy one stream to another, and read a whole InputStream or Reader into memory.
 * The AndClose variants wrap readBytes and readString and close the source in a finally block, so
 * it is closed even when reading throws. The other methods leave closing and flushing to the
 * caller.
 */
package com.peltelin.driver.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;

public abstract class IoUtils {

    public static void closeQuietly(final Closeable closeable) {
        // A null argument does nothing, and any IOException from close is swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final IOException ignored) {
            }
        }
    }

    public static void drain(final InputStream input) throws IOException {
        // skip可能提前返回，用read确认是否已到流末尾
        do {
            // skip may stop short of the end. The read() that follows consumes one byte and ends
            // the loop only at end of stream, where it returns -1.
            input.skip(Long.MAX_VALUE);
        } while (input.read() != -1);
    }

    public static int copy(final InputStream input, final OutputStream output)
            throws IOException {
        final byte[] buffer = new byte[8192];
        int count = 0;
        int n = 0;
        // Returns the total number of bytes written; neither stream is closed or flushed here.
        while ((n = input.read(buffer)) != -1) {
            count += n;
            output.write(buffer, 0, n);
        }
        return count;
    }


    public static byte[] readBytesAndClose(final InputStream input) throws IOException {
        try {
            return readBytes(input);
        } finally {
            input.close();
        }
    }

    public static String readStringAndClose(final Reader reader) throws IOException {
        try {
            return readString(reader);
        } finally {
            reader.close();
        }
    }

    public static byte[] readBytes(final InputStream input) throws IOException {
        final byte[] buffer = new byte[1024];
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n = 0;
        // The 1024-byte buffer only sets the chunk size; the output grows as needed, and an empty
        // stream yields an empty array.
        while ((n = input.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String readString(final Reader reader)
            throws IOException {
        final char[] data = new char[1024];
        final StringWriter writer = new StringWriter();
        int n = 0;
        while ((n = reader.read(data)) != -1) {
            writer.write(data, 0, n);
        }
        return writer.toString();
    }
}
