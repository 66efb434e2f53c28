/*
 * A single file-system check, made anew each time it is called.
 */
package com.didi.hawaii.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * Checks on the navigation's file paths.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /** A path is invalid when it is empty or names no existing directory. */
    public static boolean isInvalidPath(String path) {
        // An existing plain file is invalid too, since it is not a directory.
        return TextUtils.isEmpty(path) || !new File(path).isDirectory();
    }
}
