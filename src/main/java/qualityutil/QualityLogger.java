/*
 * Writes debug lines to the Android log under the fixed tag Quality.
 */
package qualityutil;

import android.util.Log;

/**
 * The quality module's log: a debug line under one tag.
 */
public final class QualityLogger {
    public static final String TAG = "Quality";

    private QualityLogger() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
