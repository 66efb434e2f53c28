/*
 * Passes the reader to IoUtils.readStringAndClose, which consumes and closes it; an IOException
 * from that call reaches the caller.
 */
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
     * Reads the reader to its end and closes it (IoUtils.readStringAndClose).
     */
    public static String readString(Reader reader) throws IOException {
        return IoUtils.readStringAndClose(reader);
    }
}
