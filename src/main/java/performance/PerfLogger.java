/*
 * Writes performance toggle messages to the Android log at info level through a single shared
 * instance that holds no state of its own.
 */
package performance;

import android.util.Log;

/**
 * The performance toggles' log: each line, with its tag, goes to the system log.
 */
public final class PerfLogger {
    private static final PerfLogger INSTANCE = new PerfLogger();

    private PerfLogger() {
    }

    public static PerfLogger getInstance() {
        return INSTANCE;
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }
}
