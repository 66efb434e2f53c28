/*
 * Runs downloads one at a time on a single background thread. onStartCommand turns intents into
 * Jobs or cancel requests, and each Job streams its url to the path in its DownloadParam.
 * Listeners learn of changes only through the local broadcasts that report builds. The running
 * field names the job added last: onStartCommand sets cancel flags on it, and the worker clears it
 * when that job ends. The download_records preferences map each url to its file path, which
 * getDownloadFilePath reads back.
 */
package com.peltelin.driver.util.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the downloads that {@link DownloadManager} hands over ("add_task", "stop_task", "del_task" with
 * the task's {@link DownloadParam} as "down_param"), one at a time, and reports them by the local
 * broadcast "download_progress_action": msg_type 1 progress, 2 done, 3 stopped, 4 failed, 5 deleted.
 * A started file is recorded under its url until it is done or deleted; a stopped one resumes where it
 * ended when the server answers a range.
 */
public class DownloadService extends Service {

    public enum DownloadState {
        IDLE, RUNNING, STOP, DELETE
    }

    /** Receives the service's progress broadcasts. */
    public abstract static class ProgressReceiver extends BroadcastReceiver {
    }

    static final String ACTION_PROGRESS = "download_progress_action";
    private static final String RECORDS = "download_records";
    /**
     * Minimum gap between type 1 broadcasts while bytes flow, so a fast download sends about two
     * per second, not one per buffer.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    /**
     * With one thread, an add_task that arrives while a job runs waits in the queue until that job
     * ends.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Volatile because onStartCommand reads it on the main thread while the worker clears it.
     */
    private volatile Job running;

    /**
     * Null when the url was never started, or when its record was removed after completion or
     * deletion.
     */
    public static String getDownloadFilePath(Context context, String url) {
        return records(context).getString(url, null);
    }

    public static void removeDownloadRecord(Context context, String url) {
        records(context).edit().remove(url).apply();
    }

    private static SharedPreferences records(Context context) {
        return context.getSharedPreferences(RECORDS, Context.MODE_PRIVATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing down_param is ignored.
        DownloadParam param = intent == null ? null : (DownloadParam) intent.getSerializableExtra("down_param");
        if (param == null) {
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        // Read once, so the checks below compare against a single job even if the worker clears
        // running meanwhile.
        Job job = running;
        if ("add_task".equals(action)) {
            // The new job becomes the target of later stop and delete requests at once, even while
            // it still waits behind another job.
            running = new Job(param);
            worker.execute(running);
        } else if (job != null && param.getUrl().equalsIgnoreCase(job.param.getUrl())) {
            // The job ends itself and reports 3 or 5.
            job.cancelType = "del_task".equals(action) ? 5 : "stop_task".equals(action) ? 3 : 0;
        } else if ("del_task".equals(action)) {
            // Already ended (and reported): only its file and record go.
            delete(param);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // shutdownNow discards queued jobs that have not started and interrupts the worker thread.
        worker.shutdownNow();
        super.onDestroy();
    }

    private void delete(DownloadParam param) {
        // The result of the file delete is ignored; the record goes even when the file stays.
        new File(param.getPath()).delete();
        removeDownloadRecord(this, param.getUrl());
    }

    /**
     * Every report carries the url, progress and total. total is -1 while the length is unknown,
     * and err_msg is null except in type 4.
     */
    private void report(int type, DownloadParam param, long progress, long total, String error) {
        Intent intent = new Intent(ACTION_PROGRESS)
                .putExtra("msg_type", type)
                .putExtra("down_url", param.getUrl())
                .putExtra("task_progress", progress)
                .putExtra("task_total", total)
                .putExtra("err_msg", error);
        // Local broadcasts stay inside this app's process, so only receivers registered with
        // LocalBroadcastManager get them.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private final class Job implements Runnable {
        final DownloadParam param;
        /**
         * 0 while running, 3 for stop, 5 for delete. onStartCommand sets it, and the worker checks
         * it before each read.
         */
        volatile int cancelType;

        Job(DownloadParam param) {
            this.param = param;
        }

        @Override
        public void run() {
            File file = new File(param.getPath());
            // The record is written before connecting, so a failed or stopped download still
            // leaves its url mapped to the file.
            records(DownloadService.this).edit().putString(param.getUrl(), file.getPath()).apply();
            // Bytes already on disk from an earlier attempt become the resume offset.
            long done = file.exists() ? file.length() : 0;
            long total = -1;
            try {
                URLConnection connection = new URL(param.getUrl()).openConnection();
                if (done > 0 && connection instanceof HttpURLConnection) {
                    // For example, 1000 bytes on disk ask for bytes=1000-; the server may still
                    // answer with the whole file.
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                connection.connect();
                // Non-HTTP connections, such as file urls, count as success.
                int code = connection instanceof HttpURLConnection ? ((HttpURLConnection) connection).getResponseCode() : 200;
                if (code >= 400) {
                    // Caught below and reported as type 4 with the message HTTP followed by the
                    // code.
                    throw new IOException("HTTP " + code);
                }
                // Only a 206 continues the file. A 200 to a range request means the body starts at
                // zero, so done resets and the file is overwritten instead of appended.
                boolean resume = done > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                if (!resume) {
                    done = 0;
                }
                long length = connection.getContentLengthLong();
                // The content length covers only the remainder, so the offset is added: a 206 of
                // 4000 bytes after 1000 on disk gives a total of 5000. An unknown length keeps -1.
                total = length < 0 ? -1 : length + done;
                File dir = file.getParentFile();
                if (dir != null) {
                    // The mkdirs result is not checked; a directory that cannot be made shows up
                    // as an IOException from FileOutputStream.
                    dir.mkdirs();
                }
                // Starting at 0 makes the first chunk report at once, because elapsedRealtime
                // counts from boot.
                long lastReport = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, resume)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // The cancel flag is checked before each read, so a stop or delete takes
                    // effect after at most one more 8192-byte buffer; both streams close before
                    // the final report.
                    while (cancelType == 0 && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                            lastReport = now;
                            report(1, param, done, total, null);
                        }
                    }
                }
                // Delete removes the partial file and its record before reporting 5. Stop keeps
                // both, so a later add_task resumes from the file's length.
                if (cancelType == 5) {
                    delete(param);
                    report(5, param, done, total, null);
                } else if (cancelType == 3) {
                    report(3, param, done, total, null);
                } else {
                    // A finished file drops its record. A last progress report comes before done,
                    // so listeners see the final count even when throttling skipped it.
                    removeDownloadRecord(DownloadService.this, param.getUrl());
                    report(1, param, done, total, null);
                    report(2, param, done, total, null);
                }
            } catch (IOException | RuntimeException e) {
                // Failures keep the record and the partial file. The message falls back to the
                // exception's toString when it has none.
                report(4, param, done, total, e.getMessage() != null ? e.getMessage() : e.toString());
            } finally {
                // running is cleared only when no newer job replaced it, so an add_task that
                // arrived during this job keeps its cancel target.
                if (running == this) {
                    running = null;
                }
            }
        }
    }
}
