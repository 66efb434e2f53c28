/*
 * Passes debug messages to Android's Log.d under the caller's tag, keeping no state.
 */
package app.zenterel;

import android.util.Log;

/**
 * The pick-up point helpers under the name the absorb-rate settings call: a debug log line.
 */
public final class ZenteRelHelper {

    private ZenteRelHelper() {
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
