package com.didi.sdk.business.api.upload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Log files waiting to be uploaded. There is no log server here: uploadPending() hands nothing on
 * and keeps the files queued; release() forgets the queue.
 */
public final class LogUploadManager {
    private static final LogUploadManager INSTANCE = new LogUploadManager();

    private final List<File> pending = new ArrayList<>();

    private LogUploadManager() {
    }

    public static LogUploadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void uploadPending() {
        pending.removeIf(file -> !file.exists());
    }

    public synchronized void release() {
        pending.clear();
    }
}
