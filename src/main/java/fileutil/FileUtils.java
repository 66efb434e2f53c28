/*
 * Gives the screenshot sharing one call that closes a stream through IoUtils, so callers handle no
 * close errors.
 */
package fileutil;

import com.didichuxing.foundation.io.IoUtils;

import java.io.Closeable;

/**
 * File helpers of the screenshot sharing.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void closeQuietly(Closeable closeable) {
        IoUtils.closeIfOpen(closeable);
    }
}
