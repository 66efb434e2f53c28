/*
 * A null tag or message is replaced with an empty string before Log.i is called.
 */
package v0;

import android.util.Log;

/**
 * The app's system log: an info line under the caller's tag.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void write(String tag, String message) {
        Log.i(tag == null ? "" : tag, message == null ? "" : message);
    }
}
