/*
 * Appends timestamped log lines to a file, switching between two files when one reaches a size
 * limit. All settings are static fields shared across the process: nothing is written until
 * setLogFilePath supplies a base path, and each logX method checks the configured level before
 * passing a line to writeLog. The one-argument logX forms prefix the message with the tag and the
 * caller's file and line, found by getCallerLocation at a fixed stack depth.
 */
package app.norronex;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpeechLogger {
    /**
     * Base path without suffix or extension; while null, writeLog returns at once and nothing is
     * written.
     */
    public static String logFilePath = null;
    /**
     * Selects between base.log and base_1.log; flipped each time the active file fills.
     */
    public static boolean useBackupFile = false;
    public static final String BACKUP_SUFFIX = "_1";
    public static final String LOG_SUFFIX = ".log";

    public static String logTag = "Speech";
    public static int logLevel = Log.DEBUG;
    public static int maxLogSizeMb = 2;

    public static final String DEFAULT_TAG = "Speech";

    /**
     * Sets tag for all logs
     *
     * @param tag log tag
     */
    public static void setLogTag(String tag) {
        logTag = tag;
    }

    /**
     * Sets log level
     *
     * @param logLevel {@link Log level}
     */
    public static void setLogLevel(int logLevel) {
        SpeechLogger.logLevel = logLevel;
    }

    /**
     * Gets log level
     */
    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Redirects all logs to file
     *
     * @param logFilePath path to debug log file (without extension)
     */
    public static void setLogFilePath(String logFilePath) {
        SpeechLogger.logFilePath = logFilePath;
    }

    /**
     * Sets max log file size
     *
     * @param maxLogSizeMb max log file size in Mb
     */
    public static void setMaxLogSizeMb(int maxLogSizeMb) {
        SpeechLogger.maxLogSizeMb = maxLogSizeMb;
    }

    /**
     * Example with base /x/speech and maxLogSizeMb 2: lines go to /x/speech.log until it reaches
     * 2097152 bytes, then the next call switches to /x/speech_1.log, empties it and writes there;
     * when that one fills, the first file is emptied and reused, so at most two files exist.
     */
    public static void writeLog(String message) {
        if (logFilePath == null) return;
        File file = new File(logFilePath + (useBackupFile ? BACKUP_SUFFIX : "") + LOG_SUFFIX);
        // File.length() is 0 for a missing file, so the first write simply creates it.
        long fileSize = file.length();
        long fileMaxSize = 1024 * 1024 * maxLogSizeMb;
        // change file if it reach max size
        if (fileSize >= fileMaxSize) {
            useBackupFile = !useBackupFile;
            PrintWriter writer = null;
            try {
                // Opening a PrintWriter on the path truncates the file, discarding its older
                // content before new lines are appended.
                writer = new PrintWriter(logFilePath + (useBackupFile ? BACKUP_SUFFIX : "") + LOG_SUFFIX);
                writer.print("");
            } catch (FileNotFoundException ex) {
            } finally {
                if (writer != null) writer.close();
            }
        }


        BufferedWriter bufferWritter = null;
        try {
            // Append mode keeps earlier lines; an IOException here is caught silently and the line
            // is lost.
            bufferWritter = new BufferedWriter(new FileWriter(logFilePath
                    + (useBackupFile ? BACKUP_SUFFIX : "")
                    + LOG_SUFFIX, true));
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS", Locale.US);
            bufferWritter.append(dateFormat.format(new Date()) + '\t' + message + '\n');
        } catch (IOException ex) {
        } finally {
            if (bufferWritter != null) {
                try {
                    bufferWritter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logTrace(String message) {
        logTrace(logTag + "|" + getCallerLocation(), message);
    }


    public static void logTrace(String prefix, String message) {
        // Written when logLevel is ERROR or lower, or whenever Log.isLoggable reports DEBUG
        // enabled for logTag, regardless of logLevel.
        if (logLevel <= Log.ERROR || Log.isLoggable(logTag, Log.DEBUG))
            writeLog(prefix + "\t" + message);
    }


    public static void logVerbose(String message) {
        logVerbose(logTag + "|" + getCallerLocation(), message);
    }


    public static void logVerbose(String prefix, String message) {
        if (logLevel <= Log.VERBOSE || Log.isLoggable(logTag, Log.DEBUG))
            writeLog(prefix + "\t" + message);
    }


    public static void logInfo(String message) {
        logInfo(logTag + "|" + getCallerLocation(), message);
    }


    public static void logInfo(String prefix, String message) {
        if (logLevel <= Log.INFO || Log.isLoggable(logTag, Log.DEBUG))
            writeLog(prefix + "\t" + message);
    }


    public static void logWarn(String message) {
        logWarn(logTag + "|" + getCallerLocation(), message);
    }


    public static void logWarn(String prefix, String message) {
        if (logLevel <= Log.WARN || Log.isLoggable(logTag, Log.DEBUG))
            writeLog(prefix + "\t" + message);
    }

    /**
     * The fixed index ties the result to call depth: it expects to be reached through a
     * one-argument logX method, and called from any other depth it reports a different frame.
     */
    public static String getCallerLocation() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        int currentStackFrame = 4;
        return stackTraceElements[currentStackFrame].getFileName() + ":" + stackTraceElements[currentStackFrame].getLineNumber();
    }

    public static void logDebug(String message) {
        logDebug(logTag + "|" + getCallerLocation(), message);
    }


    public static void logDebug(String prefix, String message) {
        // Example: with logLevel DEBUG (3), debug, info, warn and trace lines pass, while verbose
        // (2) passes only if isLoggable allows it.
        if (logLevel <= Log.DEBUG || Log.isLoggable(logTag, Log.DEBUG))
            writeLog(prefix + "\t" + message);
    }

}
