/*
 * Writes INFO, WARN and ERROR lines as text to a per-user, per-day file from one background
 * HandlerThread, and every other Logger method does nothing. The constructor stores the directory
 * in static state and starts the thread once, so all instances share one directory, one thread and
 * one handler. Each logging call formats a timestamped line on the caller's thread and posts it to
 * the handler. There the file name is recomputed from the current user id and date, and the line
 * is appended. Calls made while handler or logDir is null are dropped.
 */
package com.didi.trackupload.sdk.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.didi.sdk.logging.HeaderType;
import com.didi.sdk.logging.Level;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import logging.Logger;

public class FileLogger implements Logger {
    /**
     * SimpleDateFormat is not thread-safe; these shared instances are formatted from caller
     * threads in formatMessage and from the logger thread in buildLogFile, so each use locks the
     * instance.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * Shared by all instances. It is set by startHandlerThread and cleared by stopHandlerThread,
     * and while it is null the logging methods return without writing.
     */
    public static Handler handler;
    /**
     * Static, so each new FileLogger changes the directory for every instance, including writes
     * already posted but not yet run.
     */
    public static File logDir;

    public FileLogger(File dir) {
        logDir = dir;

        // Creates the thread only on the first construction; later instances reuse it.
        startHandlerThread();
    }

    /**
     * Produces lines such as "12:03:45.678 I/sent 3" for a level whose name starts with I, message
     * "sent %d" and argument 3. Returns null when level or message is null, or when String.format
     * throws, for example on a specifier with no matching argument.
     */
    private static String formatMessage(Level level, String message, Object... args) {
        if (level != null && message != null) {
            try {
                Date currentTime = new Date();
                String timeStr;
                synchronized (timeFormat) {
                    timeStr = timeFormat.format(currentTime);
                }
                String formatted = String.format(Locale.getDefault(), message, args);

                StringBuilder sb = new StringBuilder();
                sb.append(timeStr).append(" ")
                        .append(level.name().charAt(0)).append("/")
                        .append(formatted);

                return sb.toString();
            } catch (Exception exception) {
            }
        }

        return null;
    }

    private static void startHandlerThread() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("TrackSDKFileLoggerThread");
            handlerThread.start();
            // The handler runs on the new thread's looper, so posted writes run one at a time in
            // the order they were posted.
            handler = new Handler(handlerThread.getLooper());
        }
    }

    private static void stopHandlerThread() {
        if (handler != null) {
            // Pending writes are discarded before the looper quits, and clearing handler makes
            // later logging calls return early until a new instance restarts the thread.
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
    }

    /**
     * The name is computed on every call, so a change of date or logged-in user starts a new file
     * without any reset.
     */
    public static File getLogFile() {
        return buildLogFile();
    }

    private static File buildLogFile() {
        String userId = getUserId();
        String date;
        synchronized (dateFormat) {
            date = dateFormat.format(new Date());
        }
        // Yields <uid>_tracksdk_<yyyyMMdd>.txt; with no user info the uid part is empty, giving
        // _tracksdk_<yyyyMMdd>.txt.
        String filename = userId + "_tracksdk_" + date + ".txt";
        return new File(logDir, filename);
    }

    // Appends the line to the current log file on the logger thread.
    private static void writeLine(final String line) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outputStream = null;
                try {
                    // Opened in append mode for each line, so earlier content is kept. A null line
                    // makes writer.write throw; the exception is caught and no text is written.
                    outputStream = new FileOutputStream(getLogFile(), true);
                    OutputStreamWriter writer = new OutputStreamWriter(outputStream, "utf-8");
                    writer.write(line);
                    writer.write("\n");
                    writer.flush();
                    writer.close();
                } catch (Exception exception) {
                } finally {
                    // Closes the stream when an earlier step threw before writer.close; any
                    // exception here, including one from a null stream, is ignored.
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public String getName() {
        return "TrackFileLogger";
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Returns an empty string when the account store has no user info, otherwise the uid as given.
     */
    public static String getUserId() {
        String userId = "";
        account.UserInfo userInfo = account.AccountManager.getInstance().getAccountStore().getUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUid();
        }
        return userId;
    }

    /**
     * Verbose, debug and the other methods below have empty bodies; only info, warn, error and the
     * two WithThrowable variants reach the file.
     */
    @Override
    public void verbose(String message, Object... args) {
    }

    @Override
    public void verboseWithThrowable(String message, Throwable throwable) {
    }

    @Override
    public void verboseMap(String message, Map<?, ?> map) {
    }

    @Override
    public void debug(String message, Object... args) {
    }

    @Override
    public void debugWithThrowable(String message, Throwable throwable) {
    }

    @Override
    public void debugMap(String message, Map<?, ?> map) {
    }

    @Override
    public void info(String message, Object... args) {
        // Drops the line when no instance has been constructed or the thread has been stopped,
        // because writeLine posts to handler without checking it.
        if (handler == null || logDir == null) {
            return;
        }

        writeLine(formatMessage(Level.INFO, message, args));
    }

    @Override
    public void infoWithThrowable(String message, Throwable throwable) {
    }

    @Override
    public void infoMap(String message, Map<?, ?> map) {
    }

    @Override
    public void warn(String message, Object... args) {
        if (handler == null || logDir == null) {
            return;
        }

        writeLine(formatMessage(Level.WARN, message, args));
    }

    @Override
    public void warnWithThrowable(String message, Throwable throwable) {
        if (handler == null || logDir == null) {
            return;
        }

        // Only the message is written, formatted with no arguments; the throwable does not appear
        // in the line.
        writeLine(formatMessage(Level.WARN, message));
    }

    @Override
    public void warnMap(String message, Map<?, ?> map) {
    }

    @Override
    public void error(String message, Object... args) {
        if (handler == null || logDir == null) {
            return;
        }

        writeLine(formatMessage(Level.ERROR, message, args));
    }

    @Override
    public void errorWithThrowable(String message, Throwable throwable) {
        if (handler == null || logDir == null) {
            return;
        }

        // As in warnWithThrowable, the line holds only the message, at ERROR level.
        writeLine(formatMessage(Level.ERROR, message));
    }

    @Override
    public void errorMap(String message, Map<?, ?> map) {
    }

    @Override
    public void write(byte[] bytes) {
    }

    @Override
    public void wtf(String message, Object... args) {
    }

    @Override
    public void notice(String message, Object... args) {
    }

    @Override
    public void fatal(String message, Object... args) {
    }

    @Override
    public void alert(String message, Object... args) {
    }

    @Override
    public void trace(String message, Object... args) {
    }

    @Override
    public void println(String message) {
    }

    @Override
    public void print(String message) {
    }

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
        return true;
    }

    @Override
    public HeaderType getHeaderType() {
        return null;
    }
}
