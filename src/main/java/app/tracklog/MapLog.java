/*
 * Routes leveled log calls from the app to a swappable LogSink and builds each line as "tag
 * message". Every public helper maps to a level number (2 verbose up to 6 error) and goes through
 * log, which swallows any exception from logInternal. logInternal drops empty calls, applies the
 * two static switches, discards levels below 4, formats the text with String.format, and
 * dispatches on the Android Log level constants. The sink starts as a library logger and can be
 * replaced by a file logger through useFileLogger.
 */
package app.tracklog;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import logapi.LogSink;

public class MapLog {
    /**
     * Master switch checked after the stack-trace branch, so formatting in that branch still runs
     * when logging is off.
     */
    public static boolean loggingEnabled = true;
    public static boolean stackTraceEnabled;
    /**
     * Default sink, created with the same name as logTag; useFileLogger replaces it.
     */
    public static LogSink logger =
            com.didi.sdk.logging.fiftynineeokcbje_2.fiftyninebrjjejao("DidiMapBaMaiLog");
    public static final String logTag = "DidiMapBaMaiLog";


    /**
     * The sink is swapped only for an existing directory; a null, missing or non-directory path
     * keeps whatever logger was set before.
     */
    public static void useFileLogger(File logFileDirectory) {
        if (logFileDirectory != null && logFileDirectory.exists()
                && logFileDirectory.isDirectory()) {
            logger = new TrackFileLogger(logFileDirectory);
        }
    }

    public static void setStackTraceEnabled(boolean enabled) {
        stackTraceEnabled = enabled;
    }

    /**
     * Level 2, like debug's 3, is below the cutoff of 4 in logInternal, so these calls never reach
     * the sink.
     */
    public static void verbose(String tagDifferentiator, String messageFormat, Object... vals) {
        log(2, null, tagDifferentiator, messageFormat, vals);
    }

    public static void debug(String tagDifferentiator, String messageFormat, Object... vals) {
        log(3, null, tagDifferentiator, messageFormat, vals);
    }

    public static void info(String tagDifferentiator, String messageFormat, Object... vals) {
        log(4, null, tagDifferentiator, messageFormat, vals);
    }

    public static void warn(String tagDifferentiator, String messageFormat, Object... vals) {
        log(5, null, tagDifferentiator, messageFormat, vals);
    }

    /**
     * The text is passed in the tag position with a null format, so it is printed as the tag
     * followed by an empty message, and the call goes through only because a throwable is given.
     */
    public static void warnWithMessage(String messageFormat, Throwable throwable) {
        log(5, throwable, messageFormat, null);
    }

    public static void error(String tagDifferentiator, String messageFormat, Object... vals) {
        log(6, null, tagDifferentiator, messageFormat, vals);
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void errorWithMessage(String messageFormat, Throwable throwable) {
        log(6, throwable, messageFormat, null);
    }

    public static void errorTagged(String messageFormat, Throwable throwable, String tagDifferentiator, Object... vals) {
        log(6, throwable, tagDifferentiator, messageFormat, vals);
    }

    public static void warnThrowable(Throwable throwable) {
        log(5, throwable, null, null);
    }

    public static void errorThrowable(Throwable throwable) {
        log(6, throwable, null, null);
    }

    /**
     * Catches everything logInternal throws, for example an IllegalFormatException when vals do
     * not match messageFormat, so logging never fails the caller.
     */
    public static void log(int type, Throwable throwable,
                           String tagDifferentiator, String messageFormat,
                           Object... vals) {
        try {
            logInternal(type, throwable, tagDifferentiator, messageFormat, vals);
        } catch (Exception ignore) {

        }
    }

    public static void logInternal(int type, Throwable throwable,
                                   String tagDifferentiator, String messageFormat,
                                   Object... vals) {
        // A call with neither text nor throwable produces nothing; warnThrowable and
        // errorThrowable pass only because the throwable is non-null.
        if (TextUtils.isEmpty(messageFormat) && (throwable == null)) {
            return;
        }
        String message = null;
        // The tag is the caller's tagDifferentiator as given, which may be null and is then
        // printed as "null"; the location part is always empty here.
        LogEntry logEntry = new LogEntry(tagDifferentiator, "");
        if (stackTraceEnabled) {
            // The formatted text is kept in message so the block below reuses it instead of
            // formatting twice.
            message = TextUtils.isEmpty(messageFormat) ? "" : String.format(messageFormat, vals);
            StringBuilder stringBuilder = new StringBuilder();
            // the result of this check is not used
            TextUtils.isEmpty(stringBuilder.append(logEntry.tag)
                    .append(" ").append(message).append(" ").append(logEntry.message)
                    .toString());
        }
        if (!loggingEnabled) {
            return;
        }
        // 4 equals Log.INFO, so only info, warn and error continue.
        if (type < 4) {
            return;
        }
        String logMessage = "";
        if (message == null) {
            if (!TextUtils.isEmpty(messageFormat)) {
                logMessage = String.format(messageFormat, vals);
            }
        } else {
            logMessage = message;
        }
        // Example: info("Route", "%d stops", 3) reaches the sink as info("%s %s", "Route", "3
        // stops"), giving "Route 3 stops". Throwable variants get the line preformatted because
        // their sink methods take a plain message.
        switch (type) {
            case Log.INFO:
                logger.info("%s %s", logEntry.tag, logMessage);
                break;
            case Log.WARN:
                if (throwable == null) {
                    logger.warn("%s %s", logEntry.tag, logMessage);
                } else {
                    logger.warnThrowable(String.format("%s %s", logEntry.tag, logMessage), throwable);
                }
                break;
            case Log.ERROR:
                if (throwable == null) {
                    logger.error("%s %s", logEntry.tag, logMessage);
                } else {
                    logger.errorThrowable(String.format("%s %s", logEntry.tag, logMessage), throwable);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the frame at index 5, when the stack has more than five frames, as the caller's
     * location. The tag is the caller's file name up to its first dot, or else the simple class
     * name, and message holds " (file:line) ". A non-empty tagDifferentiator overrides the tag.
     */
    public static LogEntry createRecord(String tagDifferentiator) {
        LogEntry logEntry = new LogEntry();
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (null != stackTraceElements && stackTraceElements.length > 5) {
            StackTraceElement element = stackTraceElements[5];
            String callerClassName = element.getClassName();
            if (!TextUtils.isEmpty(callerClassName)) {
                String extendLogTag = "";
                String fileName = element.getFileName();
                if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                    extendLogTag = fileName.substring(0, fileName.indexOf("."));
                }
                // Example: file "RouteView.java" gives "RouteView"; with no file name, class
                // "a.b.Foo" gives "Foo".
                logEntry.tag = TextUtils.isEmpty(extendLogTag) ? callerClassName.substring(callerClassName.lastIndexOf(".") + 1, callerClassName.length()) : extendLogTag;
                logEntry.message = " (" + element.getFileName() + ":" + element.getLineNumber() + ") ";
            }

        }
        if (!TextUtils.isEmpty(tagDifferentiator)) {
            logEntry.tag = tagDifferentiator;
        }
        return logEntry;
    }

    /**
     * Holds a tag and a location string; both fields are private, so only MapLog reads or builds
     * entries.
     */
    public static class LogEntry {

        private String tag;
        private String message;

        private LogEntry() {
            this("", "");
        }

        private LogEntry(String tag, String message) {
            this.tag = tag;
            this.message = message;
        }
    }
}
