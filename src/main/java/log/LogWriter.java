/*
 * Every level takes a message plus optional arguments; how the two are combined is left to the
 * implementing class.
 */
package log;

/**
 * A named log's writer by level, as the logging framework's module logs
 * (com.didi.sdk.logging.fiftynineeokcbje_2) give it: each line with format arguments.
 */
public interface LogWriter {
    void debug(String message, Object... args);

    void info(String message, Object... args);

    void warn(String message, Object... args);

    void error(String message, Object... args);
}
