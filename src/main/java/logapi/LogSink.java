/*
 * An interface only, declaring what a named map log offers. The boolean switches let callers ask
 * before doing work. Each level has a template form with params, and the severe levels also have a
 * form that takes a throwable. The five map methods take a tag and a map of fields, the header
 * type can be set and read back, and getName identifies the log.
 */
package logapi;

import com.didi.sdk.logging.HeaderType;

import java.util.Map;

/**
 * A named log that map logging writes to (app.tracklog's MapLog; TrackFileLogger is the one that
 * writes files): the switches it answers, a line a level (a template with its params, or a message
 * with its throwable), the map records, and the header it puts on lines.
 */
public interface LogSink {

    boolean isEnabled();

    boolean isConsoleEnabled();

    boolean isFileEnabled();

    boolean isStackTraceEnabled();

    boolean isDebugEnabled();

    void trace(String message);

    void verbose(String template, Object... params);

    void debug(String template, Object... params);

    void info(String template, Object... params);

    void warn(String template, Object... params);

    void warnThrowable(String message, Throwable throwable);

    void infoThrowable(String message, Throwable throwable);

    void error(String template, Object... params);

    void errorThrowable(String message, Throwable throwable);

    void critical(String template, Object... params);

    void criticalThrowable(String message, Throwable throwable);

    void fatal(String template, Object... params);

    void fatalThrowable(String message, Throwable throwable);

    void alert(String template, Object... params);

    void notice(String template, Object... params);

    void wtf(String template, Object... params);

    /**
     * The key and value types are left open, so any map can be passed.
     */
    void recordMap(String tag, Map<?, ?> map);

    void reportMap(String tag, Map<?, ?> map);

    void alertMap(String tag, Map<?, ?> map);

    void errorMap(String tag, Map<?, ?> map);

    void warnMap(String tag, Map<?, ?> map);

    void setHeaderType(HeaderType headerType);

    HeaderType getHeaderType();

    String getName();
}
