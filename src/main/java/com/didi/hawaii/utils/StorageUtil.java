/*
 * Reads the external storage root from Environment anew on every call and returns its absolute
 * path, caching nothing.
 */
package com.didi.hawaii.utils;

import android.os.Environment;

/**
 * Where the navigation keeps its files on the device.
 */
public final class StorageUtil {
    private StorageUtil() {
    }

    /** The path of the shared external storage's root. */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
