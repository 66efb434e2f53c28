package com.peltelin.driver.util;

import java.io.IOException;
import java.io.Reader;

/**
 * Reading whole streams.
 */
public final class StreamUtil {
    private StreamUtil() {
    }

    /**
     * Reads the reader to its end and closes it.
     */
    public static String readString(Reader reader) throws IOException {
        try (Reader r = reader) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while ((n = r.read(buffer)) != -1) {
                text.append(buffer, 0, n);
            }
            return text.toString();
        }
    }
}
