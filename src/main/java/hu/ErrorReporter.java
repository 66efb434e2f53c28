/*
 * report wraps the message in an IllegalStateException so that CrashReporter gets a stack trace.
 * log and logE write to logcat at info and error level.
 */
package hu;

/**
 * Reports an error that the code met and went on from (a job set up wrongly, ...): handed on to
 * crash.CrashReporter, which logs it with its stack and tracks it as an error event.
 */
public final class ErrorReporter {

    /**
     * Uses the executors' logcat tag, so these lines filter with theirs.
     */
    private static final String TAG = com.didi.sdk.the_one_executors.ExecutorUtilsKt.TAG;

    private ErrorReporter() {
    }

    public static void report(String message) {
        crash.CrashReporter.report(new IllegalStateException(message));
    }

    /** A line of the executors' setup log. */
    public static void log(String message) {
        android.util.Log.i(TAG, message);
    }

    /** A failure the executors' setup went on from (it falls back to defaults). */
    public static void logE(String message) {
        android.util.Log.e(TAG, message);
    }
}
