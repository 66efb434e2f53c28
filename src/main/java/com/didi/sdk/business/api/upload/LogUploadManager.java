/*
 * Keeps an in-memory list of log files. init adds what the folder holds without duplicates, flush
 * and uploadPending drop entries whose file is gone, and release empties the list. Every list
 * access holds the instance lock.
 */
package com.didi.sdk.business.api.upload;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Log files waiting to be uploaded (the files of the app's "logs" folder). There is no log server
 * here: an upload hands nothing on and keeps the files queued; release() forgets the queue.
 */
public final class LogUploadManager {
    private static final LogUploadManager INSTANCE = new LogUploadManager();

    private final List<File> pending = new ArrayList<>();

    private LogUploadManager() {
    }

    public static LogUploadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        File dir = new File(application.getFilesDir(), "logs");
        // listFiles returns null when the folder is missing or is not a directory; then nothing is
        // added.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // File equality compares paths, so calling init again adds only files not yet
                // queued.
                if (!pending.contains(file)) {
                    pending.add(file);
                }
            }
        }
    }

    /**
     * Makes sure what was queued is still there to upload.
     */
    public synchronized void flush() {
        pending.removeIf(file -> !file.exists());
    }

    /**
     * @param offline true when the driver has gone offline or the process ends
     */
    public void startUpload(boolean offline) {
        // The lock is taken inside uploadPending.
        uploadPending();
    }

    public synchronized void uploadPending() {
        pending.removeIf(file -> !file.exists());
    }

    public synchronized void release() {
        pending.clear();
    }
}
