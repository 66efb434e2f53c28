/*
 * Forwards to f00.CrashReporter.report, so storage errors land under the same log tag and format.
 */
package f00;

/**
 * Logs the errors that the storage helpers meet but go on after (the same log as CrashReporter).
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void logError(Throwable error) {
        CrashReporter.report(error);
    }
}
