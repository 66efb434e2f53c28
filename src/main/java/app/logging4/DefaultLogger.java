/*
 * Android logging gated by level: each method compares the public level with its own Logger
 * constant, and it writes through android.util.Log under the tag "Logs" only when that check
 * passes.
 */
package app.logging4;

import android.util.Log;

/**
 * The logger that SynchronizedLogger starts with: writes to the Android log under one tag; a message
 * is written when the set level is at least the message's level (INFO at first).
 */
public class DefaultLogger implements Logger {

    public static final String TAG = "Logs";

    /**
     * Public, so it can be changed directly as well as through setLevel, and neither path checks
     * the range of the value.
     */
    public int level = Logger.INFO;

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void error(String content) {
        if (level >= Logger.ERROR) {
            Log.e(TAG, content);
        }
    }

    @Override
    public void warning(String content) {
        if (level >= Logger.WARNING) {
            Log.w(TAG, content);
        }
    }

    @Override
    public void info(String content) {
        if (level >= Logger.INFO) {
            Log.i(TAG, content);
        }
    }

    @Override
    public void debug(String content) {
        if (level >= Logger.DEBUG) {
            Log.d(TAG, content);
        }
    }

    @Override
    public void logError(String msg, Throwable throwable) {
        // Uses the same ERROR threshold as error, and Log.e adds the throwable's stack trace to
        // the same entry.
        if (level >= Logger.ERROR) {
            Log.e(TAG, msg, throwable);
        }
    }

    @Override
    public void verbose(String content) {
        if (level >= Logger.VERBOSE) {
            Log.v(TAG, content);
        }
    }
}
