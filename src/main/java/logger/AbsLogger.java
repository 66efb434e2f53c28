/*
 * Subclasses decide where each tagged line goes; this class holds no state.
 */
package logger;

/**
 * A log sink of an SDK: each line comes with its tag.
 */
public abstract class AbsLogger {
    public abstract void logMsg(String tag, String content);
}
