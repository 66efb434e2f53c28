/*
 * Thin static wrappers over another IoUtils class; only copy adds behaviour, flushing the output
 * once the delegate has returned its byte count.
 */
package com.didichuxing.foundation.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream helpers; copying, closing and reading whole hand on to com.peltelin.driver.util.IoUtils. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Copies all of in to out, flushes out and returns the count of bytes. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        long total = com.peltelin.driver.util.IoUtils.copy(in, out);
        // Flushed here so that a buffered output holds every copied byte by the time copy returns.
        out.flush();
        return total;
    }

    /** copy under the name the file helpers call. */
    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        return copy(in, out);
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void closeIfOpen(Closeable closeable) {
        com.peltelin.driver.util.IoUtils.closeQuietly(closeable);
    }

    /**
     * ByteArrayDeserializer closes the stream itself after this returns.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        return com.peltelin.driver.util.IoUtils.readBytes(in);
    }
}
