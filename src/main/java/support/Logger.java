/*
 * Writes debug lines to the platform log under one fixed tag.
 */
package support;

import android.util.Log;

/**
 * The speech assistant's log, over the platform log.
 */
public final class Logger {
    private static final String TAG = "SpeechAssistant";

    private Logger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
