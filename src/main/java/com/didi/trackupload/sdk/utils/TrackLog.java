package com.didi.trackupload.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import appcore.BuildConfig;

public class TrackLog {

    public interface Appender {
        void append(CharSequence charSequence);
    }

    /**
     * SimpleDateFormat is not thread-safe, and this shared instance is used from whatever thread
     * logs, so each use locks it.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("#HH:mm:ss.SSS ", Locale.getDefault());
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Appender appender;

    static {
        // Runs once when the class loads, before any log call reaches TrackLogger.
        TrackLogger.setDebugMode(BuildConfig.DEBUG);
        TrackLogger.setEnabled(true);
    }

    public static void setAppender(Appender newAppender) {
        // In release builds the call is ignored and the appender stays null, so save=true has no
        // visible effect.
        if (BuildConfig.DEBUG) {
            appender = newAppender;
        }
    }

    public static Appender getAppender() {
        return appender;
    }

    public static void logInfo(String tag, String msg) {
        logInfo(tag, msg, false);
    }

    public static void logInfo(String tag, String msg, boolean save) {
        TrackLogger.info(tag, msg);
        if (save) {
            appendLog(tag, msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        logVerbose(tag, msg, false);
    }

    public static void logVerbose(String tag, String msg, boolean save) {
        TrackLogger.verbose(tag, msg);
        if (save) {
            appendLog(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        logWarn(tag, msg, false);
    }

    public static void logWarn(String tag, String msg, boolean save) {
        TrackLogger.warn(tag, msg);
        if (save) {
            appendLog(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        logError(tag, msg, false);
    }

    public static void logError(String tag, String msg, boolean save) {
        TrackLogger.error(tag, msg);
        if (save) {
            appendLog(tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        logError(tag, msg, throwable, false);
    }

    /**
     * The throwable goes to TrackLogger in every case; its stack trace reaches the appender only
     * when save is true.
     */
    public static void logError(String tag, String msg, Throwable throwable, boolean save) {
        TrackLogger.errorWithCause(tag, throwable, msg);
        if (save) {
            appendLogWithThrowable(tag, msg, throwable);
        }
    }

    public static void logTrace(String tag, String msg) {
        logTrace(tag, msg, false);
    }

    public static void logTrace(String tag, String msg, boolean save) {
        TrackLogger.debug(tag, msg);
        if (save) {
            appendLog(tag, msg);
        }
    }

    public static void appendLog(String tag, String msg) {
        appendLogWithThrowable(tag, msg, null);
    }

    // Only in debug builds: hands the formatted line to the appender on the main thread.
    public static void appendLogWithThrowable(String tag, String msg, Throwable t) {
        if (BuildConfig.DEBUG && appender != null) {
            // Time and text are captured on the caller's thread; only delivery is deferred.
            String time;
            synchronized (timeFormat) {
                time = timeFormat.format(new Date());
            }
            String message = "[" + tag + "] " + msg + "\n";
            String throwable = t != null ? "Throwable=" + Log.getStackTraceString(t) + "\n" : "";
            final String finalMsg = time + message + throwable;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The appender is read again on the main thread because it may have been
                    // replaced or cleared after the post.
                    if (getAppender() != null) {
                        getAppender().append(finalMsg);
                    }
                }
            });
        }
    }

    public static void setLogFile(File file) {
        // TrackLogger keeps its dated log files in this folder; a path that is no folder is ignored.
        TrackLogger.initFileLogger(file);
    }
}
