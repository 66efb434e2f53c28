package com.peltelin.driver.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without letting a failure to close escape.
 */
public final class IOUtil {

    private IOUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
