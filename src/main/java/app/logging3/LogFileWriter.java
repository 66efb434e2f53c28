/*
 * Appends timestamped lines to daily text files on external storage from one background
 * HandlerThread, and sends passenger-process messages to a tagged logger. init records the
 * application context and the current process name, starts a thread named "DataWorkThread" and
 * publishes its Handler through workHandler. writeWlLog and writePassengerLog post their file
 * writes to that handler, and they drop the message when no handler is set. The process name
 * chooses which of the two paths can write, and a line reaches a file only after setUserId has
 * stored a non-empty id. stopWorkThread clears both references and then quits the looper from
 * inside the worker thread.
 */
package app.logging3;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.logging.LoggerFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import logging.Logger;

import process.ProcessUtil;

public class LogFileWriter {
    public static final String LOG_TAG = "Hawaii";
    public static final String WL_LOG_PREFIX = "_sctx_hwi_";
    public static final String PASSENGER_LOG_PREFIX = "_sctx_hwi_passenger_";
    public static final String GSUI_PROCESS_NAME = "com.sdu.didi.gsui";
    public static final String PASSENGER_PROCESS_NAME = "com.sdu.didi.psnger";
    public static final Logger logger = LoggerFactory.getLogger(LOG_TAG);
    /**
     * Null until init runs and again after stopWorkThread; each writer reads it once and returns
     * early on null instead of posting.
     */
    public static AtomicReference<Handler> workHandler = new AtomicReference<>();
    public static AtomicReference<HandlerThread> workThread = new AtomicReference<>();
    /**
     * Read by the posted tasks when they run on the worker, not when they are posted, so a
     * setUserId call also affects lines already queued; while it is empty no file is written.
     */
    public static String userId = "";
    /**
     * Empty until init sets it, so before init no writer and not logPassengerMessage match a
     * process name, and every call returns early.
     */
    public static String processName = "";
    public static Context appContext;

    /**
     * Supplies the HH:mm:ss part of each line prefix; for example, 14:05:09 local time gives
     * "14:05:09".
     */
    public static String formatClockTime(long timeMillis) {
        return formatTimeOfDay(timeMillis);
    }

    /**
     * In the passenger process the message only goes to the logger and the next check returns; a
     * file write is posted only in the process named by GSUI_PROCESS_NAME.
     */
    public static void writeWlLog(final String finalData) {
        if (TextUtils.isEmpty(finalData)) {
            return;
        }

        if (processName.equals(PASSENGER_PROCESS_NAME)) {
            logPassengerMessage(finalData);
        }

        if (!processName.equals(GSUI_PROCESS_NAME)) {
            return;
        }
        Handler workHandler = LogFileWriter.workHandler.get();
        if (workHandler == null) {
            return;
        }
        // Captured on the calling thread before posting, so the prefix names the thread that
        // logged and not the worker that writes.
        final long threadId = Thread.currentThread().getId();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String userId = getUserId();
                    if (!TextUtils.isEmpty(userId) &&
                            !TextUtils.isEmpty(finalData)) {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            String path = Environment.getExternalStorageDirectory().toString() + "/.WL/";
                            File dirFile = new File(path);
                            if (!dirFile.exists()) {
                                // The result of mkdirs is ignored; if the directory still cannot
                                // be made, the FileOutputStream constructor throws
                                // FileNotFoundException, which is caught below.
                                dirFile.mkdirs();
                            }
                            // One file per user per calendar day in the default time zone: user id
                            // 42 gives 42_sctx_hwi_ followed by the yyyyMMdd day and .txt.
                            String fileName = userId + WL_LOG_PREFIX + formatFileDate(System.currentTimeMillis()) + ".txt";
                            String fullPath = path + fileName;
                            // At 09:30:00 from thread 7 the prefix is "09:30:00-7 ", and the
                            // message follows it on the same line.
                            final String prefix = formatClockTime(System.currentTimeMillis()) + "-" + threadId + " ";
                            FileOutputStream outputStream = null;
                            try {
                                // Opened in append mode, so each posted line is added to the day's
                                // file instead of replacing it.
                                outputStream = new FileOutputStream(new File(fullPath), true);
                                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "utf-8");
                                outputStreamWriter.write(prefix + finalData);
                                outputStreamWriter.write("\n");
                                outputStreamWriter.flush();
                                outputStreamWriter.close();
                            } catch (FileNotFoundException fileNotFoundException) {
                                fileNotFoundException.printStackTrace();
                            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                unsupportedEncodingException.printStackTrace();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            } finally {
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (Throwable th) {

                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable th) {

                }

            }
        });
    }

    public static String formatDate(long timeMillis) {
        // A new formatter is made on each call, so no SimpleDateFormat state is shared between the
        // calling threads and the worker.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date(timeMillis));
    }

    public static String formatFileDate(long timeMillis) {
        return formatDate(timeMillis);
    }

    /**
     * Runs only in the passenger process and writes under ".DDMPL"; the file name has no user id,
     * so all users share one file per day, yet a non-empty userId is still needed to write.
     */
    public static void writePassengerLog(final String finalData) {
        if (!processName.equals(PASSENGER_PROCESS_NAME)) {
            return;
        }

        Handler workHandler = LogFileWriter.workHandler.get();
        if (workHandler == null) {
            return;
        }
        final long threadId = Thread.currentThread().getId();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String userId = getUserId();
                    if (!TextUtils.isEmpty(userId) &&
                            !TextUtils.isEmpty(finalData)) {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            String path = Environment.getExternalStorageDirectory().toString() + "/.DDMPL/";
                            File dirFile = new File(path);
                            if (!dirFile.exists()) {
                                dirFile.mkdirs();
                            }
                            String fileName = PASSENGER_LOG_PREFIX + formatFileDate(System.currentTimeMillis()) + ".txt";
                            String fullPath = path + fileName;
                            final String prefix = formatClockTime(System.currentTimeMillis()) + "-" + threadId + " ";
                            FileOutputStream outputStream = null;
                            try {
                                outputStream = new FileOutputStream(new File(fullPath), true);
                                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "utf-8");
                                outputStreamWriter.write(prefix + finalData);
                                outputStreamWriter.write("\n");
                                outputStreamWriter.flush();
                                outputStreamWriter.close();
                            } catch (FileNotFoundException fileNotFoundException) {
                                fileNotFoundException.printStackTrace();
                            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                unsupportedEncodingException.printStackTrace();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            } finally {
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (Throwable th) {

                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable th) {

                }

            }
        });
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        LogFileWriter.userId = userId;
    }

    public static String formatTimeOfDay(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date(timeMillis));
    }

    /**
     * Empty messages and other processes are ignored; a message "hello" is logged as "[HWI_P]:
     * hello" under the LOG_TAG logger.
     */
    public static void logPassengerMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (!processName.equals(PASSENGER_PROCESS_NAME)) {
            return;
        }
        logger.logf("[%s]: %s", "HWI_P", message);
    }

    /**
     * Clears both references first, so later writes return early instead of posting. Writes
     * already queued ahead of the posted quit task still run. The task then removes anything
     * posted after it by callers that read the handler before it was cleared. Looper.myLooper()
     * there is the worker's looper, because the task runs on that thread. Once both references are
     * null, init can start a new thread.
     */
    public static void stopWorkThread() {
        Handler workHandler = LogFileWriter.workHandler.get();
        if (workHandler == null) {
            return;
        }
        LogFileWriter.workHandler.set(null);
        LogFileWriter.workThread.set(null);
        final Handler finalWorkHandler = workHandler;
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                finalWorkHandler.removeCallbacksAndMessages(null);
                Looper.myLooper().quit();
            }
        });
    }


    /**
     * A null context is ignored. The process name is taken from the application context before any
     * write, because both writers compare against it.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        processName = ProcessUtil.getProcessName(context.getApplicationContext());

        if (workHandler == null) {
            workHandler = new AtomicReference<>();
        }
        if (workThread == null) {
            workThread = new AtomicReference<>();
        }

        // A repeat call while both references are set only logs and returns, so a second worker
        // thread is not started.
        if (workHandler.get() != null && workThread.get() != null) {
            writeWlLog("DataWorkThread has started already");
            return;
        }
        LogFileWriter.workThread.set(new HandlerThread("DataWorkThread"));
        HandlerThread workThread = LogFileWriter.workThread.get();

        if (workThread != null && !workThread.isAlive()) {
            workThread.start();
        }
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // handler is bound to a live looper.
        Handler workHandler = new Handler(LogFileWriter.workThread.get().getLooper());
        LogFileWriter.workHandler.set(workHandler);
        // This line is written only in the GSUI process, and only if a userId is set by the time
        // the task runs on the worker.
        writeWlLog("init  DataWorkThread");

    }
}
