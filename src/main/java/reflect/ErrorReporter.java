/*
 * Static pass-through: report hands the message on unchanged and returns.
 */
package reflect;

/**
 * Reports an error that the reflection helpers met and went on from, through hu.ErrorReporter.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String message) {
        hu.ErrorReporter.report(message);
    }
}
