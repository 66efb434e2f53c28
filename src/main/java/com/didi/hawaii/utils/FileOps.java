/*
 * delete hands its work to FileUtils. copyDir walks a folder tree recursively, creating each
 * target folder and streaming every file across in 8 KB chunks.
 */
package com.didi.hawaii.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.weltetor.didispeech.framework.utils.FileUtils;

/**
 * Deleting and copying the map's resource files and folders.
 */
public final class FileOps {
    private FileOps() {
    }

    /** Deletes a file, or a folder with all it holds; nothing when it is not there (FileUtils.deleteDir). */
    public static void delete(File file) {
        FileUtils.deleteDir(file);
    }

    /**
     * Copies what the folder src holds into dest, sub-folders too; root is the copy's top folder,
     * which is skipped where it lies inside src, so that a copy never copies itself.
     */
    public static void copyDir(String src, String dest, String root) throws IOException {
        // listFiles gives null when src is not a folder or cannot be read. In that case nothing is
        // copied and dest is not created.
        File[] children = new File(src).listFiles();
        if (children == null) {
            return;
        }
        File target = new File(dest);
        // An existing dest is reused. A folder that cannot be made stops the copy with an
        // IOException.
        if (!target.exists() && !target.mkdirs()) {
            throw new IOException("cannot create " + dest);
        }
        for (File child : children) {
            File out = new File(target, child.getName());
            if (child.isDirectory()) {
                // Canonical paths let different spellings of root still match. For example,
                // copying /a into /a/b with root /a/b skips b when the walk reaches it.
                if (!child.getCanonicalPath().equals(new File(root).getCanonicalPath())) {
                    copyDir(child.getPath(), out.getPath(), root);
                }
            } else {
                // Existing files in dest are overwritten. Both streams close even when a read or
                // write fails.
                try (InputStream in = new FileInputStream(child); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at end of file; the > 0 test stops on that value.
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
