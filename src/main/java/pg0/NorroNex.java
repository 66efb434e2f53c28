/*
 * Writes error lines to the Android log under the single tag NorroNex; it keeps no state.
 */
package pg0;

import android.util.Log;

/**
 * The speech threads' log: error lines under one tag.
 */
public final class NorroNex {
    public static final String TAG = "NorroNex";

    private NorroNex() {
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
