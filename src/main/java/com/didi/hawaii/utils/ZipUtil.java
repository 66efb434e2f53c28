/*
 * Hands both paths to the speech framework's FileUtils.unZipFiles and returns its result as is;
 * nothing here checks the paths first.
 */
package com.didi.hawaii.utils;

import com.weltetor.didispeech.framework.utils.FileUtils;

/**
 * Unpacking a downloaded resource zip.
 */
public final class ZipUtil {
    private ZipUtil() {
    }

    /**
     * Unpacks the zip file into the folder destDir (through FileUtils.unZipFiles: an entry
     * outside destDir is skipped); false when the zip can't be read.
     */
    public static boolean unzip(String zipFile, String destDir) {
        return FileUtils.unZipFiles(zipFile, destDir);
    }
}
