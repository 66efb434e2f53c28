/*
 * Static helper that passes one info line to SpeechLogger.logInfo unchanged.
 */
package app.norronex;

/**
 * The speech event log under the name that the event manager uses: the lines go to SpeechLogger.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void logInfo(String message) {
        SpeechLogger.logInfo(message);
    }
}
