/*
 * One static close helper that forwards to IOUtil.closeQuietly, so cleanup code needs no try and
 * catch of its own.
 */
package com.didi.hawaii.utils;

import java.io.Closeable;

import com.peltelin.driver.util.IOUtil;

/**
 * Closing the navigation's log and resource files.
 */
public final class IOUtils {
    private IOUtils() {
    }

    /** Closes the stream, if any; a failure to close is ignored (through IOUtil). */
    public static void closeQuietly(Closeable closeable) {
        IOUtil.closeQuietly(closeable);
    }
}
