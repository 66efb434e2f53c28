/*
 * Formats log lines with a time of day and a level letter, then appends them on its own
 * HandlerThread to one UTF-8 text file per day in a chosen folder. Lines are written only after
 * init has started the thread and setLogDir has set a folder; until then, and after release,
 * writeLog drops them. Every write is posted to one Looper, which keeps lines in call order. flush
 * relies on that order to wait for earlier writes, and uploadFile relies on it to copy after them.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.telvevan.common.tracesdk.TraceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LocFileLogger {
    /**
     * SimpleDateFormat is not thread-safe; TIME_FORMAT is called on caller threads, so each use
     * locks it, while DATE_FORMAT runs only on the logger thread.
     */
    public final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
    public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    public Context appContext;
    /**
     * Null until init and again after release; writeLog, flush and uploadFile each check it before
     * posting.
     */
    public Handler handler = null;
    public File logDir;

    public LocFileLogger() {
    }

    public static SimpleDateFormat getDateFormat() {
        return DATE_FORMAT;
    }

    /**
     * Returns null when the level or fmt is null, or when String.format throws, as with %d given a
     * String. Example: level "W" with fmt "lost %d" and argument 3 gives "<time> W/lost 3".
     */
    public static String formatLog(String logLevel, String fmt, Object... fmtArgs) {
        String result = null;
        if (logLevel != null && fmt != null) {
            try {
                String time;
                synchronized (TIME_FORMAT) {
                    time = TIME_FORMAT.format(new Date());
                }
                result = time + " " + logLevel + "/" + String.format(Locale.getDefault(), fmt, fmtArgs);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Keeps the application Context rather than the one passed in; a second call while the Handler
     * exists reuses it.
     */
    public void init(Context applicationContext) {
        appContext = applicationContext.getApplicationContext();
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("LocSDKFileLoggerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Pending writes are removed, so lines posted before release may be lost; a later init starts
     * a fresh thread.
     */
    public void release() {
        //用quit()直接退出线程，不等待队列中剩余的message处理完成
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
    }

    public void setLogDir(File logDir) {
        this.logDir = logDir;
    }

    public void logInfo(String fmt, Object... fmtArgs) {
        writeLog(formatLog("I", fmt, fmtArgs));
    }

    public void logWarn(String fmt, Object... fmtArgs) {
        writeLog(formatLog("W", fmt, fmtArgs));
    }

    public void logError(String fmt, Object... fmtArgs) {
        writeLog(formatLog("E", fmt, fmtArgs));
    }

    /**
     * Fields are copied to locals first, so the posted task uses the context, handler and folder
     * current at call time even if release or setLogDir changes them later.
     */
    public final void writeLog(final String message) {
        final Context context = appContext;
        final Handler locHandler = handler;
        final File logDir = this.logDir;
        if (context == null || locHandler == null || logDir == null) {
            return;
        }

        locHandler.post(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    if (!logDir.exists()) {
                        logDir.mkdirs();
                    }

                    // The name is the TraceUtils prefix, then _locsdk_, then the yyyyMMdd date of
                    // the write, so a new file starts each day. DATE_FORMAT is only used here, on
                    // the logger thread.
                    String fileName = TraceUtils.getLogPrefix(context) + "_" + "locsdk" + "_" + LocFileLogger.getDateFormat().format(new Date()) + ".txt";
                    // Append mode keeps lines written earlier the same day.
                    fos = new FileOutputStream(new File(logDir, fileName), true);
                    OutputStreamWriter osw = new OutputStreamWriter(fos, Charset.forName("UTF-8"));
                    osw.write(message);
                    osw.write("\n");
                    osw.flush();
                    // Closing the writer also closes fos; the finally block still closes fos when
                    // a write threw first.
                    osw.close();

                } catch (Exception e) {
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                            fos = null;
                        } catch (Exception e) {
                        }

                    }
                }
            }
        });
    }

    /**
     * Waits (at most a second) until the lines posted so far are written.
     */
    public void flush() {
        final Handler locHandler = handler;
        if (locHandler == null) {
            return;
        }
        final java.util.concurrent.CountDownLatch written = new java.util.concurrent.CountDownLatch(1);
        // The Looper runs messages in order, so this countDown runs only after all earlier posted
        // writes. post returns false once the looper has quit, and the method then returns at
        // once.
        if (locHandler.post(written::countDown)) {
            try {
                written.await(1, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Puts a copy of the file into the log folder, with the day's logs that go up with it.
     */
    public void uploadFile(final File file) {
        final Handler locHandler = handler;
        final File logDir = this.logDir;
        // Nothing is copied unless the thread and folder exist and file is a regular file.
        if (locHandler == null || logDir == null || !file.isFile()) {
            return;
        }
        locHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    logDir.mkdirs();
                    // The copy keeps the same name in logDir and replaces an existing file;
                    // failures are ignored.
                    java.nio.file.Files.copy(file.toPath(), new File(logDir, file.getName()).toPath(),
                            java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                }
            }
        });
    }
}
