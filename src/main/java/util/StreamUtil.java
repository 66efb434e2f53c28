/*
 * Wraps InputStream.read so that callers get -1 instead of an exception or a failure on a null
 * stream.
 */
package util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads of the audio stream that do not throw: -1 at its end, without a stream or on an error.
 */
public final class StreamUtil {

    private StreamUtil() {
    }

    public static int read(InputStream in, byte[] buffer, int offset, int length) {
        if (in == null) {
            return -1;
        }
        try {
            // A zero length returns 0 at once, per InputStream's contract.
            return in.read(buffer, offset, length);
        } catch (IOException e) {
            return -1;
        }
    }
}
