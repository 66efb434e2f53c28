/*
 * Logs at info level; String.valueOf prints a null message as "null" rather than failing.
 */
package ag;

import android.util.Log;

/**
 * The security module's log lines, under one tag in the system log.
 */
public class SecurityLog {
    public static final String TAG = "SecurityLog";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
