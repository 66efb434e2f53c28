/*
 * Writes a byte array to a path in one call and reports the byte count instead of throwing.
 */
package com.didi.hawaii.utils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writing downloaded bytes to a file.
 */
public final class FileWriteUtil {
    private FileWriteUtil() {
    }

    /** Writes the bytes to the file at path (after what it holds when append); the count written, 0 on failure. */
    public static int writeBytes(byte[] bytes, String path, boolean append) {
        if (bytes == null || path == null) {
            return 0;
        }
        // With append false, an existing file is emptied first. A missing file is created, but a
        // missing folder is not, and that case returns 0.
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(bytes);
            return bytes.length;
        } catch (IOException e) {
            return 0;
        }
    }
}
