package com.didichuxing.foundation.util;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Deletes the file, or the folder with all it holds; true when nothing is left of it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
