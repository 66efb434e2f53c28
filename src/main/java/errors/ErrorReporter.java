package errors;

import android.util.Log;

/**
 * Reports an error that the code caught and went on from: to the log, with its stack.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }
}
