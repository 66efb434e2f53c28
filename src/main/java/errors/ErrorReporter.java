/*
 * A static pass-through to crash.CrashReporter.report with no filtering, so every error handed in
 * reaches that reporter.
 */
package errors;

import crash.CrashReporter;

/**
 * Reports an error that the code caught and went on from, through crash.CrashReporter (logged
 * with its stack and tracked as an error event).
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable error) {
        CrashReporter.report(error);
    }
}
