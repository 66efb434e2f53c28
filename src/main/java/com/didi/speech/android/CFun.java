/*
 * Static stream helper that keeps calling read until the byte count is reached, since one
 * InputStream.read may return fewer bytes than asked for.
 */
package com.didi.speech.android;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers of the speech engine.
 */
public final class CFun {
    private CFun() {
    }

    /**
     * Reads until {@code length} bytes are in {@code buff} from {@code offset} or the stream ends;
     * returns the bytes read, or -1 when the stream ended before any byte.
     */
    public static int readFully(InputStream in, byte[] buff, int offset, int length) throws IOException {
        int total = 0;
        while (total < length) {
            int n = in.read(buff, offset + total, length - total);
            if (n < 0) {
                // Example: asking for 10 bytes when the stream holds 4 returns 4, a short count
                // rather than -1 once anything was read; a length of 0 returns 0 without reading.
                return total == 0 ? -1 : total;
            }
            total += n;
        }
        return total;
    }
}
