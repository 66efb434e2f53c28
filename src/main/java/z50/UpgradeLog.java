/*
 * Forwards info and debug lines unchanged to android.util.Log under the tag the caller passes.
 */
package z50;

import android.util.Log;

/**
 * The upgrade SDK's log: a line under the caller's tag in the platform log.
 */
public final class UpgradeLog {

    private UpgradeLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
