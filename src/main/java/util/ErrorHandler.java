/*
 * Singleton that logs each speech error, then forwards it to Reporter with a fixed label.
 */
package util;

import com.weltetor.didispeech.client.Reporter;

/**
 * The speech module's errors, reported as the engine's results.
 */
public final class ErrorHandler {
    private static final ErrorHandler INSTANCE = new ErrorHandler();

    private ErrorHandler() {
    }

    public static ErrorHandler getInstance() {
        return INSTANCE;
    }

    public void report(int code, String message) {
        // Logs before reporting, so the log line exists even when Reporter.report throws.
        Logger.error("speech error " + code + ": " + message);
        Reporter.report(code, "speech error", message);
    }
}
