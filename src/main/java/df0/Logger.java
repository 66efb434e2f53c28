/*
 * Static front for the SDK's logs. Each level method funnels into logSafely and then log, which
 * formats the message and passes INFO, WARN and ERROR to delegate as "tag message". delegate
 * begins as the object fiftynineeokcbje_2.fiftyninebrjjejao returns for logTag, and becomes a
 * FileLogger when setLogDir gets an existing directory. debugEnabled and logEnabled are plain
 * static flags set by DebugLogConsole's static initializer.
 */
package df0;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class Logger {
    public static final String              logTag = "PoiBaseSDK";
    public static       rr.fiftyninedybylz_2 delegate = com.didi.sdk.logging.fiftynineeokcbje_2.fiftyninebrjjejao(logTag);
    public static       boolean             debugEnabled = false;
    public static       boolean             logEnabled = true;

    public static void setDebugEnabled(boolean isEnabled) {
        debugEnabled = isEnabled;
    }

    public static void setLogEnabled(boolean isEnabled) {
        logEnabled = isEnabled;
    }

    /**
     * A null, missing or non-directory path keeps the current delegate. Each valid call builds a
     * new FileLogger, which repoints the shared log directory.
     */
    public static void setLogDir(File dir){
        if (dir!=null && dir.exists() && dir.isDirectory()) {
            delegate = new FileLogger(dir);
        }
    }

    public static void warn(Throwable t) {
        warn(null, t);
    }

    public static void error(Throwable t) {
        error(null, t);
    }

    public static void verbose(String tag, String format, Object... args) {
        logSafely(Log.VERBOSE, null, tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        logSafely(Log.INFO, null, tag, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        logSafely(Log.DEBUG, null, tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        logSafely(Log.ERROR, null, tag, format, args);
    }

    /**
     * Example: warn(t) has a null tag and no format, so msg is "" and log passes "null " to the
     * delegate together with t.
     */
    public static void warn(String tag, Throwable t) {
        logSafely(Log.WARN, t, tag, null);
    }

    public static void warn(String tag, String format, Object... args) {
        logSafely(Log.WARN, null, tag, format, args);
    }

    public static void error(String tag, Throwable t) {
        logSafely(Log.ERROR, t, tag, null);
    }

    public static void error(String tag, Throwable t, String format, Object... args) {
        logSafely(Log.ERROR, t, tag, format, args);
    }

    public static void logSafely(final int type, final Throwable t, String tag, String format,
                           Object... args) {
        // A failing String.format or delegate call is swallowed here, so a bad pattern drops that
        // line without an error.
        try {
            log(type, t, tag, format, args);
        } catch (Exception ex) {
            // do nothing
        }
    }

    public static void log(int type, final Throwable t, String tag, String format,
                             Object... args) {
        // Nothing is logged unless there is a format or a throwable; the record keeps the tag as
        // given and an empty message.
        if (!TextUtils.isEmpty(format) || t != null) {
            LogRecord record = new LogRecord(tag, "");
            String msg = null;
            if (debugEnabled) {
                // Formatted only when debug is on, and reused below so the work happens once.
                msg = TextUtils.isEmpty(format) ? "" : String.format(format, args);
                TextUtils.isEmpty(record.tag + " " + msg + " " + record.message);
            }
            // Only INFO and above are forwarded to the delegate
            if (logEnabled && type >= Log.INFO) {
                // Reached when debug was off: the message is formatted only if it will be
                // forwarded.
                if (msg == null) {
                    msg = TextUtils.isEmpty(format) ? "" : String.format(format, args);
                }
                switch (type) {
                    case Log.INFO: {
                        delegate.fiftynineohmlruic("%s %s", record.tag, msg);
                        break;
                    }
                    case Log.WARN: {
                        if (t == null) {
                            delegate.fiftyninebiqhij("%s %s", record.tag, msg);
                        } else {
                            // With a throwable, the tag and message are joined first, since this
                            // delegate call takes a finished string plus the Throwable.
                            delegate.fiftynineliqdg(String.format("%s %s", record.tag, msg), t);
                        }

                        break;
                    }
                    case Log.ERROR: {
                        if (t == null) {
                            delegate.fiftynineeokcbje("%s %s", record.tag, msg);
                        } else {
                            delegate.fiftynineiwnxg(String.format("%s %s", record.tag, msg), t);
                        }
                        break;
                    }
                }
            }
        }
    }

    public static LogRecord buildRecord(String tag) {
        LogRecord record = new LogRecord();
        StackTraceElement[] elements = Thread.currentThread()
                .getStackTrace();
        if (elements != null && elements.length > 5) {
            StackTraceElement element = elements[5];
            String className = element.getClassName();
            if (!TextUtils.isEmpty(className)) {

                String fileName = element.getFileName();
                String simpleFileName = "";
                if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                    simpleFileName = fileName.substring(0, fileName.indexOf("."));
                }

                // File name without extension, or else the simple class name
                record.tag = TextUtils.isEmpty(simpleFileName) ?
                        className.substring(className.lastIndexOf(".") + 1, className.length())
                        : simpleFileName;

                record.message = " (" + element.getFileName() + ":" + element.getLineNumber()
                        + ") ";
            }
        }
        if (!TextUtils.isEmpty(tag)) {
            record.tag = tag;
        }
        return record;
    }

    /**
     * Mutable tag and message pair; both default to empty strings with the no-argument
     * constructor.
     */
    public static class LogRecord {
        public String tag = "";
        public String message = "";

        public LogRecord(){

        }
        public LogRecord(String tag,String message){
            this.tag=tag;
            this.message=message;
        }
    }
}
