package hu;

/**
 * Reports an error that the code met and went on from (a job set up wrongly, ...): handed on to
 * crash.CrashReporter, which logs it with its stack and tracks it as an error event.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String message) {
        crash.CrashReporter.report(new IllegalStateException(message));
    }
}
