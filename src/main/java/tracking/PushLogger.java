/*
 * Sends push pipeline messages to the Android log at three levels under one tag.
 */
package tracking;

import android.util.Log;

/**
 * The push pipeline's log (app.push2's dispatcher and interceptors): a line a level in the system
 * log under one tag.
 */
public final class PushLogger {

    private static final String TAG = "PushLogger";

    private PushLogger() {
    }

    public static void debug(String message) {
        // String.valueOf turns a null message into the text null, so Log.d always gets a string.
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
