/*
 * Holds one listener, set by init. Each upload() call asks LogUploadManager to upload what is
 * waiting, then tells that listener.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;

import com.didi.sdk.business.api.upload.LogUploadManager;

/**
 * Uploads the waiting logs and tells its listener when an upload round is over.
 */
public final class UploadHelper {
    public interface Listener {
        void onUploadFinished();
    }

    private static final UploadHelper INSTANCE = new UploadHelper();

    private Listener listener;

    private UploadHelper() {
    }

    public static UploadHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, Listener listener) {
        this.listener = listener;
    }

    /**
     * The upload call runs without the lock. The listener is only read under the lock and is
     * called after it is released.
     */
    public void upload() {
        LogUploadManager.getInstance().uploadPending();
        Listener l;
        synchronized (this) {
            l = listener;
        }
        // Before init, or after init with a null listener, nobody is told.
        if (l != null) {
            l.onUploadFinished();
        }
    }
}
