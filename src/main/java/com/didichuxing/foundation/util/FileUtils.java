/*
 * Forwards file deletion under this package's name. A null file counts as deleted and the disk is
 * not touched; any other file is passed on by its absolute path.
 */
package com.didichuxing.foundation.util;

import java.io.File;

/**
 * File helpers: app.util3.FileUtils under the name their callers import.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Deletes the file, or the folder with all it holds; true when nothing is left of it.
     */
    public static boolean deleteFile(File file) {
        return file == null || app.util3.FileUtils.deleteFileOrDir(file.getAbsolutePath());
    }
}
