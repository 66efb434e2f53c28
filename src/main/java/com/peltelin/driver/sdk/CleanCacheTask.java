/*
 * Lists the top-level entries of the app's cache directory and passes each one to
 * FileUtils.deleteFile on a background thread. When listFiles returns null because the directory
 * is missing or unreadable, nothing is deleted. The task produces no result.
 */
package com.peltelin.driver.sdk;

import android.os.AsyncTask;

import com.didichuxing.foundation.util.FileUtils;

import java.io.File;

/**
 * Deletes what an older version of the app left in its cache folder, off the main thread.
 */
final class CleanCacheTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... voids) {
        File[] files = DriverApplication.getInstance().getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                FileUtils.deleteFile(file);
            }
        }
        return null;
    }
}
