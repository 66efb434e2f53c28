/*
 * A second name for the storage root; it forwards to StorageUtil and adds nothing.
 */
package com.didi.hawaii.utils;

/**
 * StorageUtil under the name the navigation's poi helper calls.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static String getRootPath() {
        return StorageUtil.getRootPath();
    }
}
