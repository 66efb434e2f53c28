package com.didichuxing.foundation.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream helpers; closing and reading whole hand on to the first commit's com.peltelin.driver.util.IoUtils. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Copies all of in to out and returns the count of bytes. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        out.flush();
        return total;
    }

    /** copy under the name the file helpers call. */
    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        return copy(in, out);
    }

    /** Closes the stream if there is one; a failure to close is ignored (the first commit's closeQuietly). */
    public static void closeIfOpen(Closeable closeable) {
        com.peltelin.driver.util.IoUtils.closeQuietly(closeable);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        return com.peltelin.driver.util.IoUtils.readBytes(in);
    }
}
