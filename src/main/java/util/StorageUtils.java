/*
 * Compares the bytes on the data partition that are available to apps with a required size.
 */
package util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the device's data storage, where the app keeps its downloads.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** Whether the data storage has at least the given number of bytes free. */
    public static boolean hasEnoughSpace(long size) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // A size of zero or less is always met.
        return stat.getAvailableBytes() >= size;
    }
}
