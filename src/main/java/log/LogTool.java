/*
 * Static only; the method name is prefixed to the message, which is written at the platform's info
 * level.
 */
package log;

import android.util.Log;

/**
 * Info lines of a class's method: "method: message" under the class's tag.
 */
public final class LogTool {

    private LogTool() {
    }

    public static void i(String tag, String method, String msg) {
        Log.i(tag, method + ": " + msg);
    }
}
