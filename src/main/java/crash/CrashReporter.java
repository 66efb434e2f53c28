/*
 * Sends a caught throwable to the log and to the tracking SDK; both public methods take the same
 * path.
 */
package crash;

import android.util.Log;

import com.didichuxing.omega.sdk.Omega;

import java.util.Collections;

/**
 * Reports an exception that the code caught and went on from: logged, and tracked as an error event.
 */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";

    private CrashReporter() {
    }

    public static void reportException(Throwable throwable) {
        report(throwable);
    }

    public static void report(Throwable throwable) {
        // A null throwable is dropped without a log line or an event.
        if (throwable == null) {
            return;
        }
        Log.w(TAG, "caught", throwable);
        // String.valueOf turns a missing message into "null"; the stack trace goes as text, with
        // no extra attributes.
        Omega.trackError("caught_exception", throwable.getClass().getName(), String.valueOf(throwable.getMessage()),
                Log.getStackTraceString(throwable), Collections.<String, Object>emptyMap());
    }
}
