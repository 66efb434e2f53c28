package report;

import crash.CrashReporter;

/**
 * Reports an exception that the code caught and went on from: crash.CrashReporter (logged and
 * tracked as an error event) under the name the navigation SDK calls.
 */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable throwable) {
        CrashReporter.report(throwable);
    }
}
