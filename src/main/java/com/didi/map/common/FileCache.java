/*
 * fileFor names the file that both openInputStream and saveBytes use, so they agree on where an
 * address's bytes live.
 */
package com.didi.map.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The map's file cache of downloaded resources: each address's bytes in one file of the cache
 * folder, named by the address's hash.
 */
public class FileCache {
    private final File dir;

    public FileCache(File dir) {
        this.dir = dir;
    }

    public File fileFor(String url) {
        // The hash in hex plus the length: "abc" gives 17862_3.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    /** The cached bytes of the address, or null when none are kept. */
    public InputStream openInputStream(String url) {
        File file = fileFor(url);
        try {
            // The caller owns the returned stream and must close it.
            return file.isFile() ? new FileInputStream(file) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Keeps the bytes for the address; false when they can't be written. */
    public boolean saveBytes(String url, byte[] data) {
        // Creates the folder when missing; null input or a folder that can't be made gives false.
        if (url == null || data == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        // Writing to a .tmp first and renaming means a reader never meets a half-written cache
        // file.
        File tmp = new File(dir, fileFor(url).getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(fileFor(url));
    }
}
