/*
 * A logging contract keyed by tag. It has five plain levels, variants that add a Throwable, and
 * five boolean switches that a caller can consult before writing.
 */
package service;

/**
 * The log that the reporting module writes to, with its switches (apollo.report.LogAdapter).
 */
public interface LogService {
    void debug(String tag, String text);

    void logVerbose(String tag, String text);

    void logInfo(String tag, String text);

    void logWarning(String tag, String text);

    void logError(String tag, String text);

    void logDebugWithCause(String tag, String text, Throwable t);

    void logInfoWithCause(String tag, String text, Throwable t);

    void logInfoQuiet(String tag, String text, Throwable t);

    void logWarningWithCause(String tag, String text, Throwable t);

    /**
     * Overloads logError with a Throwable; the two-argument form carries none.
     */
    void logError(String tag, String text, Throwable t);

    boolean isReleaseLogEnabled();

    boolean isDebugMode();

    boolean isInfoEnabled();

    boolean isConsoleEnabled();

    boolean isDebuggable();
}
