/*
 * Forwards to android.util.Log at debug, info and error level under the caller's tag.
 * String.valueOf turns a null content into the text "null", so a message is always passed.
 */
package startup;

import android.util.Log;

/**
 * The log of the start-up modules (network monitor, weak-net detection), under their own tags.
 */
public final class StartupLog {

    private StartupLog() {
    }

    public static void debug(String tag, String content) {
        Log.d(tag, String.valueOf(content));
    }

    public static void info(String tag, String content) {
        Log.i(tag, String.valueOf(content));
    }

    public static void error(String tag, String content, Throwable t) {
        Log.e(tag, String.valueOf(content), t);
    }
}
