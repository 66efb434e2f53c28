/*
 * Levelled logging contract with checks for whether each level is enabled. Trace, error and fatal
 * have forms with and without a Throwable.
 */
package w40;

public interface AppLogger {

    void trace(String tag, String msg);

    void trace(String tag, String msg, Throwable throwable);

    boolean isVerboseEnabled();

    void verbose(String tag, String msg);

    boolean isDebugEnabled();

    void debug(String tag, String msg);

    boolean isInfoEnabled();

    /**
     * Info and warn exist only in the form that takes a Throwable.
     */
    void info(String tag, String msg, Throwable throwable);

    boolean isWarnEnabled();

    void warn(String tag, String msg, Throwable throwable);

    boolean isErrorEnabled();

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable throwable);

    void fatal(String tag, String msg);

    void fatal(String tag, String msg, Throwable throwable);
}
