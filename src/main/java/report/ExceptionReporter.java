/*
 * Static pass-through with no state: the exception goes to CrashReporter.reportException
 * unchanged, so whatever that does applies to callers here too.
 */
package report;

import hawaii.util.CrashReporter;

/**
 * Reports an exception that the code caught: the map engines' hawaii.util.CrashReporter (logged,
 * reported as a route stat, rethrown when its crash switch is on) under the name the navigation
 * SDK calls.
 */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Exception exception) {
        CrashReporter.reportException(exception);
    }
}
