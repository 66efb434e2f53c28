/*
 * Writes a line at info level under the given tag.
 */
package upgradeutil;

import android.util.Log;

/**
 * The upgrade SDK's log: a line under the caller's tag in the platform log.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
