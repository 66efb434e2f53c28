package com.didi.trackupload.sdk.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The track upload log: lines go to the system log while enabled (debug and verbose lines only in
 * debug mode), and are also written to the log file once one is set.
 */
public final class CoreLogger {
    private static volatile boolean enabled;
    private static volatile boolean debugMode;
    private static volatile File logFile;

    private CoreLogger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void setDebugMode(boolean on) {
        debugMode = on;
    }

    public static void setLogFile(File file) {
        logFile = file;
    }

    public static void verbose(String tag, String msg) {
        if (debugMode) {
            write(Log.VERBOSE, tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (debugMode) {
            write(Log.DEBUG, tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void errorWithCause(String tag, Throwable cause, String msg) {
        write(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(cause));
    }

    private static void write(int priority, String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.println(priority, tag, String.valueOf(msg));
        File file = logFile;
        if (file != null) {
            synchronized (CoreLogger.class) {
                try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
                    out.println(tag + ": " + msg);
                } catch (IOException ignored) {
                    // the system log still has the line
                }
            }
        }
    }
}
