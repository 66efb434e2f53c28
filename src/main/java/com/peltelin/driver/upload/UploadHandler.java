/*
 * Checks whether a broadcast action is the upload action and, if so, asks LogUploadManager to
 * upload what is waiting.
 */
package com.peltelin.driver.upload;

import android.os.Bundle;

import com.didi.sdk.business.api.upload.LogUploadManager;

/**
 * Carries out the upload broadcasts that UploadReceiver takes in.
 */
public final class UploadHandler {

    private UploadHandler() {
    }

    /**
     * Returns whether the action was one of the upload actions.
     */
    public static boolean handle(String action, Bundle extras) {
        // A null or different action gives false, so the caller can tell it was not handled.
        if (!UploadStarter.ACTION_UPLOAD.equals(action)) {
            return false;
        }
        LogUploadManager.getInstance().uploadPending();
        return true;
    }
}
