/*
 * Static logging front end that routes tagged messages to one shared Logger. A static initializer
 * picks the logger from LoggerFactory, and initFileLogger can later replace it with a FileLogger
 * in non-debuggable builds. The level helpers all go through logSafely into log. log drops empty
 * calls, levels below INFO and everything while enabled is false, then joins tag and message and
 * calls the logger method for that level.
 */
package com.didi.trackupload.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.foundation.tools.AppHelper;
import com.didi.sdk.logging.LoggerFactory;

import java.io.File;

import logging.Logger;

public class TrackLogger {
    public static final String TAG = "TrackSDK";
    public static final String moduleName = "tracksdk";
    /**
     * Read once at class load; it decides both which factory logger is used and whether
     * initFileLogger does anything.
     */
    public static final boolean debuggable = AppHelper.isDebuggable();
    public static boolean enabled = true;
    public static boolean debugMode;
    public static Logger logger = null;

    static {
        try {
            // If the factory throws, logger stays null and log returns before writing anything.
            if (debuggable) {
                logger = LoggerFactory.getModuleLogger(TAG, moduleName);
            } else {
                logger = LoggerFactory.getLogger(TAG);
            }
        } catch (Throwable throwable) {
        }
    }

    public TrackLogger() {
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void setDebugMode(boolean isDebugMode) {
        debugMode = isDebugMode;
    }

    public static void initFileLogger(File logDir) {
        if (debuggable) {
            return;
        }

        // A missing path or a regular file leaves the current logger in place.
        if (logDir != null && logDir.exists() && logDir.isDirectory()) {
            logger = new FileLogger(logDir);
        }
    }

    public static void logThrowableError(Throwable throwable) {
        // Level 6 equals Log.ERROR; with null tag and message the line text is "null " and the
        // throwable goes to errorWithThrowable.
        logSafely(6, throwable, null, null);
    }

    public static void logSafely(int level, Throwable ex, String tag, String message) {
        try {
            log(level, ex, tag, message);
        } catch (Exception e) {
        }
    }

    public static void log(int level, Throwable throwable, String tag, String message) {
        // Returns when there is neither text nor a throwable, so a throwable alone still logs with
        // an empty message.
        if ((TextUtils.isEmpty(message)) && (throwable == null)) {
            return;
        }

        if (message == null) {
            message = "";
        }

        if (enabled) {
            if (level >= 4) {
                if (logger == null) {
                    return;
                }

                // A null tag is joined as "null": tag null with message "ok" gives "null ok", and
                // tag "Upload" with "ok" gives "Upload ok".
                String buffer = tag + " " + message;

                // Level 4 ignores any throwable; levels above 6 fall to default and are dropped.
                switch (level) {
                    case 4:
                        logger.info(buffer);
                        break;
                    case 5:
                        if (throwable == null) {
                            logger.warn(buffer);
                            break;
                        } else {
                            logger.warnWithThrowable(buffer, throwable);
                            break;
                        }
                    case 6:
                        if (throwable == null) {
                            logger.error(buffer);
                            break;
                        } else {
                            logger.errorWithThrowable(buffer, throwable);
                            break;
                        }
                    default:
                        break;
                }
            }
        }
    }

    // Tags the entry with the caller's file (or class) name and source position.
    public static LogEntry createMessage(String message) {
        LogEntry entry = new LogEntry();
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Takes the frame at index 5 of the current thread's stack; a shorter stack leaves tag and
        // message empty.
        if(stackTrace != null && stackTrace.length > 5) {
            StackTraceElement element = stackTrace[5];
            String className = element.getClassName();
            if(!TextUtils.isEmpty(className)) {
                String fileName = element.getFileName();
                if(!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                    fileName = fileName.substring(0, fileName.indexOf("."));
                } else {
                    fileName = "";
                }

                // A file name "Uploader.java" gives tag "Uploader"; with no file name, class
                // "a.b.Uploader$Task" gives "Uploader$Task".
                String setTag = TextUtils.isEmpty(fileName) ? className.substring(className.lastIndexOf(".") + 1, className.length()) : fileName;
                LogEntry.setTag(entry, setTag);
                // The message holds the source position, such as " (Uploader.java:42) ".
                LogEntry.setMessage(entry, " (" + element.getFileName() + ":" + element.getLineNumber() + ") ");
            }
        }

        if(!TextUtils.isEmpty(message)) {
            // A non-empty argument replaces the derived tag, while the source position stays in
            // message.
            LogEntry.setTag(entry, message);
        }

        return entry;
    }

    /**
     * Level 2 is below the threshold in log, so verbose and debug calls never reach the logger.
     */
    public static void verbose(String tag, String message) {
        logSafely(2, null, tag, message);
    }

    public static void debug(String tag, String message) {
        logSafely(Log.DEBUG, null, tag, message);
    }

    public static void info(String tag, String message) {
        logSafely(Log.INFO, null, tag, message);
    }

    public static void warn(String tag, String message) {
        logSafely(Log.WARN, null, tag, message);
    }

    public static void error(String tag, String message) {
        logSafely(Log.ERROR, null, tag, message);
    }

    public static void warnWithThrowable(String tag, Throwable ex) {
        logSafely(Log.WARN, ex, tag, null);
    }

    public static void errorWithThrowable(String tag, Throwable ex) {
        logSafely(Log.ERROR, ex, tag, null);
    }

    public static void warnThrowable(Throwable ex) {
        logSafely(Log.WARN, ex, null, null);
    }

    public static void errorWithCause(String tag, Throwable ex, String message) {
        logSafely(Log.ERROR, ex, tag, message);
    }

    public static class LogEntry {
        public String message;
        public String tag;

        public LogEntry() {
            tag = "";
            message = "";
        }

        public LogEntry(String tag, String message) {
            this.tag = tag;
            this.message = message;
        }

        /**
         * Static setters that return the value they stored.
         */
        public static String setMessage(TrackLogger.LogEntry entry, String message) {
            entry.message = message;
            return message;
        }

        public static String setTag(TrackLogger.LogEntry entry, String tag) {
            entry.tag = tag;
            return tag;
        }
    }
}
