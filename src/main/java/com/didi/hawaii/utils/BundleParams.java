package com.didi.hawaii.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing the navigation's log and resource files.
 */
public final class BundleParams {
    private BundleParams() {
    }

    /** Closes the stream, if any; a failure to close is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing more to release
        }
    }
}
