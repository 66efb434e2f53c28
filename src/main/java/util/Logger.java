/*
 * Static log methods over android.util.Log: most use the fixed tag, some take the caller's tag,
 * and the levelled log forwards to d70.EidLog.
 */
package util;

import android.util.Log;

/**
 * The app modules' shared log, over the platform log. LogUtil and AppLogger are the same log under
 * the names other modules' files call.
 */
public class Logger {
    /**
     * Tag for every method that takes no tag argument.
     */
    private static final String TAG = "DidiSpeech";

    /** The level the network checks log at: d70.EidLog's (the eID SDK's log, whose form they call). */
    public static int logId = d70.EidLog.logId;

    protected Logger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    /** A debug line under the caller's own tag. */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** A line of a message at a level: d70.EidLog's (a negative level doesn't reach its listener). */
    public static void log(String msg, int level) {
        d70.EidLog.log(msg, level);
    }

    /** A debug line under the caller's own tag (the same as log). */
    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    /** An error line with its cause's stack trace. */
    public static void errorWithCause(String msg, Throwable cause) {
        Log.e(TAG, msg, cause);
    }

    public static void logException(Throwable t) {
        // String.valueOf gives a null throwable's message as the text null.
        Log.e(TAG, String.valueOf(t), t);
    }
}
