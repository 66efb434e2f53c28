package com.peltelin.driver.upload;

import android.content.Context;

import com.didi.sdk.business.api.upload.LogUploadManager;

/**
 * Starts the upload of the logs that wait in LogUploadManager.
 */
public final class UploadStarter {
    private UploadStarter() {
    }

    public static void start(Context context) {
        LogUploadManager.getInstance().uploadPending();
    }
}
