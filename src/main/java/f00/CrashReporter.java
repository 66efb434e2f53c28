package f00;

import android.util.Log;

/**
 * Reports the errors that the media and device helpers catch and go on after: each goes to the
 * log with its stack trace.
 */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";

    private CrashReporter() {
    }

    public static void report(Throwable error) {
        // String.valueOf keeps a null error from throwing and logs "null"; the throwable also goes
        // in as the third argument, so Log.e prints its stack.
        Log.e(TAG, String.valueOf(error), error);
    }
}
