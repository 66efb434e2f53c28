package log;

/**
 * Logging facade. Message methods take a format string plus optional args. withTag returns a
 * logger for that tag printing methodCount stack frames. exception may receive a null throwable,
 * as Log.debug passes one. getSettings covers the current tag, settingsFor any named tag.
 */
public interface Logger {

    /**
     * Get a logger for the given tag and method count
     *
     * @param tag         The tag of the logger
     * @param methodCount The method count to be displayed
     */
    Logger withTag(String tag, int methodCount);

    /**
     * Log a verbose message with optional format args
     *
     * @param message * The message you would like logged
     * @param args    Optional format args
     */
    void verbose(String message, Object... args);

    /**
     * Log a debug message with optional format args
     *
     * @param message The message you would like logged
     * @param args    Optional format args
     */
    void debug(String message, Object... args);

    /**
     * Log a json format message to debug output
     *
     * @param json
     */
    void json(String json);

    /**
     * Log a xml format message to debug output
     *
     * @param xml
     */
    void xml(String xml);

    /**
     * Log an info message with optional format args
     *
     * @param message The message you would like logged
     * @param args    Optional format args
     */
    void info(String message, Object... args);

    /**
     * Log a trace for exception or state for debug
     *
     * @param message The message you would like logged
     * @param args    Optional format args
     */
    void trace(String message, Object... args);

    /**
     * Log a warning message with optional format args
     *
     * @param message The message you would like logged
     * @param args    Optional format args
     */
    void wtf(String message, Object... args);

    /**
     * Log an error message with optional format args
     *
     * @param message The message you would like logged
     * @param args    Optional format args
     */
    void error(String message, Object... args);

    /**
     * Log an appropriate message for this throwable.
     *
     * @param throwable     The throwable you would like logged
     * @param message       The message you would like logged
     * @param optionalArgs  Optional format args for the message
     */
    void exception(Throwable throwable, String message, Object... optionalArgs);

    /**
     * Line separator the data of log
     *
     * @param logcontent    log content
     */
    void line(String logcontent);

    /**
     * @decription get settings of current TAG
     */
    LogSettings getSettings();

    /**
     * @decription get settings of tag
     */
    LogSettings settingsFor(String tag);
}
