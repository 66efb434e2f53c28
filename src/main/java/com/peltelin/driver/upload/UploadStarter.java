/*
 * Sends an explicit broadcast carrying the upload action, which UploadHandler.handle recognises.
 */
package com.peltelin.driver.upload;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the upload of the logs that wait in LogUploadManager: a broadcast to this app's
 * UploadReceiver, which hands the action to UploadHandler.
 */
public final class UploadStarter {

    public static final String ACTION_UPLOAD = "com.peltelin.driver.action.UPLOAD";

    private UploadStarter() {
    }

    public static void start(Context context) {
        // A null context does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_UPLOAD);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
