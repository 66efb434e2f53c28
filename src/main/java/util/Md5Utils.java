/*
 * Delegates to FileUtils.getFileMd5, so both give the same result for the same file.
 */
package util;

import java.io.File;

/**
 * A file's MD5, as FileUtils gives it, under the name the detection SDK's files call.
 */
public final class Md5Utils {
    private Md5Utils() {
    }

    /** The MD5 of the file's bytes in lowercase hex; null when the file can't be read. */
    public static String getFileMd5(File file) {
        return FileUtils.getFileMd5(file);
    }
}
