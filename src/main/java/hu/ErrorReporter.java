package hu;

/**
 * Reports an error that the code met and went on from (a job set up wrongly, ...): handed on to
 * errors.ErrorReporter, which logs it with its stack.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String message) {
        errors.ErrorReporter.report(new IllegalStateException(message));
    }
}
