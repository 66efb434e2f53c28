/*
 * Declares the logging contract and also supplies the process-wide default. A static holder keeps
 * the current logger: setInstance sets it, instance() and getInstance() read it, and it starts as
 * a Console that prints every level. Console formats each message, appends any throwable or map to
 * the text, and sends one line to the platform log under its own tag unless the level is below its
 * minimum. The default log and logf map onto info, and Console overrides log so the caller's tag
 * becomes the line's tag.
 */
package logging;

import android.util.Log;

import com.didi.sdk.logging.HeaderType;

import java.util.Locale;
import java.util.Map;

/**
 * A log writer of the logging framework: the levels, their forms with a throwable or a map, and
 * what the writer is. Logger.instance() is the writer that the native-library loader logs to.
 */
public interface Logger {

    String getName();

    boolean isAvailable();

    boolean isEnabled();

    void verbose(String message, Object... args);

    void verboseWithThrowable(String message, Throwable throwable);

    void verboseMap(String message, Map<?, ?> map);

    void debug(String message, Object... args);

    void debugWithThrowable(String message, Throwable throwable);

    void debugMap(String message, Map<?, ?> map);

    void info(String message, Object... args);

    void infoWithThrowable(String message, Throwable throwable);

    void infoMap(String message, Map<?, ?> map);

    void warn(String message, Object... args);

    void warnWithThrowable(String message, Throwable throwable);

    void warnMap(String message, Map<?, ?> map);

    void error(String message, Object... args);

    void errorWithThrowable(String message, Throwable throwable);

    void errorMap(String message, Map<?, ?> map);

    void write(byte[] bytes);

    void wtf(String message, Object... args);

    void notice(String message, Object... args);

    void fatal(String message, Object... args);

    void alert(String message, Object... args);

    void trace(String message, Object... args);

    void println(String message);

    void print(String message);

    void addHeader(HeaderType headerType);

    boolean isWritable();

    boolean isRemote();

    boolean isFileBased();

    HeaderType getHeaderType();

    /** A line under a tag, at info level. */
    default void log(String tag, String message) {
        // The given tag becomes part of the text under the logger's own tag; Console overrides
        // this to use the tag itself.
        info("%s %s", tag, message);
    }

    /** A formatted line, at info level. */
    default void logf(String format, Object... args) {
        // The args array is handed on as the varargs array, not wrapped inside another one.
        info(format, args);
    }

    static void setInstance(Logger logger) {
        // Replaces the logger for every later call; passing null makes instance() return null.
        Holder.current = logger;
    }

    static Logger instance() {
        return Holder.current;
    }

    /** The same writer as instance(), by the name the app's callers use. */
    static Logger getInstance() {
        return instance();
    }

    /** Keeps the logger that instance() hands out; until one is set, the system log. */
    final class Holder {
        /**
         * Volatile, so a logger set on one thread is seen by logging on other threads without
         * locking; VERBOSE is the lowest priority, so every line passes.
         */
        private static volatile Logger current = new Console(Log.VERBOSE);

        private Holder() {
        }
    }

    /**
     * Writes to the system log (logcat) the lines at or above a level (android.util.Log's
     * priorities).
     */
    class Console implements Logger {
        private final String tag;
        private final int minLevel;

        public Console(int minLevel) {
            // Lines from this constructor carry the tag "Logger".
            this("Logger", minLevel);
        }

        public Console(String tag, int minLevel) {
            this.tag = tag;
            this.minLevel = minLevel;
        }

        private void print(int priority, String lineTag, String text) {
            // Android priorities rise from VERBOSE to ASSERT, so a minimum of WARN drops verbose,
            // debug and info lines; a null text is skipped rather than printed.
            if (priority >= minLevel && text != null) {
                Log.println(priority, lineTag, text);
            }
        }

        private static String format(String message, Object... args) {
            // With nothing to substitute, the message is returned unchanged, null included.
            if (message == null || args == null || args.length == 0) {
                return message;
            }
            try {
                // Uses the device locale, so numbers may print with a local decimal separator.
                return String.format(Locale.getDefault(), message, args);
            } catch (RuntimeException e) {
                // A bad pattern or a mismatched argument falls back to the raw message instead of
                // failing the log call; for example, "%d" with "x" logs "%d".
                return message;
            }
        }

        private static String withThrowable(String message, Throwable throwable) {
            // A null message prints as "null", and the throwable's trace follows on the next
            // lines.
            return message + "\n" + Log.getStackTraceString(throwable);
        }

        @Override
        public void log(String lineTag, String message) {
            // Unlike the default method, the caller's tag is used as the line's tag, and the
            // message is printed without formatting.
            print(Log.INFO, lineTag, message);
        }

        @Override
        public String getName() {
            return tag;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public void verbose(String message, Object... args) {
            print(Log.VERBOSE, tag, format(message, args));
        }

        @Override
        public void verboseWithThrowable(String message, Throwable throwable) {
            print(Log.VERBOSE, tag, withThrowable(message, throwable));
        }

        @Override
        public void verboseMap(String message, Map<?, ?> map) {
            // The map is appended through its toString, so "speed" with {v=3} prints "speed
            // {v=3}".
            print(Log.VERBOSE, tag, message + " " + map);
        }

        @Override
        public void debug(String message, Object... args) {
            print(Log.DEBUG, tag, format(message, args));
        }

        @Override
        public void debugWithThrowable(String message, Throwable throwable) {
            print(Log.DEBUG, tag, withThrowable(message, throwable));
        }

        @Override
        public void debugMap(String message, Map<?, ?> map) {
            print(Log.DEBUG, tag, message + " " + map);
        }

        @Override
        public void info(String message, Object... args) {
            print(Log.INFO, tag, format(message, args));
        }

        @Override
        public void infoWithThrowable(String message, Throwable throwable) {
            print(Log.INFO, tag, withThrowable(message, throwable));
        }

        @Override
        public void infoMap(String message, Map<?, ?> map) {
            print(Log.INFO, tag, message + " " + map);
        }

        @Override
        public void warn(String message, Object... args) {
            print(Log.WARN, tag, format(message, args));
        }

        @Override
        public void warnWithThrowable(String message, Throwable throwable) {
            print(Log.WARN, tag, withThrowable(message, throwable));
        }

        @Override
        public void warnMap(String message, Map<?, ?> map) {
            print(Log.WARN, tag, message + " " + map);
        }

        @Override
        public void error(String message, Object... args) {
            print(Log.ERROR, tag, format(message, args));
        }

        @Override
        public void errorWithThrowable(String message, Throwable throwable) {
            print(Log.ERROR, tag, withThrowable(message, throwable));
        }

        @Override
        public void errorMap(String message, Map<?, ?> map) {
            print(Log.ERROR, tag, message + " " + map);
        }

        @Override
        public void write(byte[] bytes) {
            // The bytes are decoded with the platform's default charset; null bytes produce no
            // line.
            print(Log.INFO, tag, bytes == null ? null : new String(bytes));
        }

        @Override
        public void wtf(String message, Object... args) {
            // wtf, fatal and alert all use the highest priority, ASSERT.
            print(Log.ASSERT, tag, format(message, args));
        }

        @Override
        public void notice(String message, Object... args) {
            // notice shares the info level.
            print(Log.INFO, tag, format(message, args));
        }

        @Override
        public void fatal(String message, Object... args) {
            print(Log.ASSERT, tag, format(message, args));
        }

        @Override
        public void alert(String message, Object... args) {
            print(Log.ASSERT, tag, format(message, args));
        }

        @Override
        public void trace(String message, Object... args) {
            // trace shares the verbose level.
            print(Log.VERBOSE, tag, format(message, args));
        }

        @Override
        public void println(String message) {
            // println and print behave the same way: one line at info.
            print(Log.INFO, tag, message);
        }

        @Override
        public void print(String message) {
            print(Log.INFO, tag, message);
        }

        /**
         * Console writes no header, so the type is ignored and getHeaderType returns null.
         */
        @Override
        public void addHeader(HeaderType headerType) {
        }

        @Override
        public boolean isWritable() {
            return true;
        }

        @Override
        public boolean isRemote() {
            return false;
        }

        @Override
        public boolean isFileBased() {
            return false;
        }

        @Override
        public HeaderType getHeaderType() {
            return null;
        }
    }
}
