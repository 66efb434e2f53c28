/*
 * Static pass-through to IoUtils.closeIfOpen, usable in finally blocks where a second exception
 * must not hide the first.
 */
package resourceimpl;

import com.didichuxing.foundation.io.IoUtils;

import java.io.Closeable;

/**
 * Stream helpers of the resource loader.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void closeStream(Closeable stream) {
        IoUtils.closeIfOpen(stream);
    }
}
