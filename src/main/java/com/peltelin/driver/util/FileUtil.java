/*
 * Helpers for files and content URIs: resolving a URI to a file path, opening or writing its
 * stream, copying a stream into a named file, and clearing aged or oversized files out of a
 * directory. cleanExpiredFiles is the entry point for cleanup. It calls deleteOldFiles, which in
 * turn calls computeFileSizes when the directory holds any file older than the ttl. The content
 * resolver comes from the DriverApplication singleton.
 */
package com.peltelin.driver.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.peltelin.driver.sdk.DriverApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public abstract class FileUtil {


    /**
     * "file" URIs return their path with no query. Other URIs go through the content resolver, and
     * null is returned when the cursor is null or has no first row.
     */
    public static String getFilePathFromUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor query = DriverApplication.getInstance().getContentResolver().query(uri, null, null, null, null);
        if (query != null && query.moveToFirst()) {
            try {
                // The file path column is looked up by name and null is returned if it is absent; the
                // cursor is closed even if reading throws.
                int index = query.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? query.getString(index) : null;
            } finally {
                query.close();
            }
        }
        return null;
    }


    /**
     * A missing target yields null rather than an exception, so callers must check for null.
     */
    public static InputStream openUriInputStream(Uri uri) {
        try {
            return DriverApplication.getInstance().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * The URI's path is used as a plain filesystem path, so this works only where that path names
     * a writable file. IO errors are printed and swallowed, and try-with-resources closes the
     * stream.
     */
    public static void writeBytesToUri(Uri uri, byte[] data) {
        String path = uri.getPath();
        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(path))) {
            bufferedOutputStream.write(data);
            bufferedOutputStream.flush();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Age is TimeUtil.now() minus lastModified, compared against ttl. If the argument is itself a
     * file it is deleted, and the rest only acts when it lists children.
     */
    public static void cleanExpiredFiles(File file, long ttl) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
            }
            deleteOldFiles(file, ttl);
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length != 0) {
                for (File child : listFiles) {
                    if (!child.isDirectory()) {
                        if (TimeUtil.now() - child.lastModified() > ttl) {
                            child.delete();
                        }
                        // A child deleted for age above fails the exists() check below, so only
                        // survivors get renamed.
                        String absolutePath = child.getAbsolutePath();
                        // Files over 10 MB are moved aside to a "-1.txt" copy
                        if (child.length() / 1024 > 10240 && !absolutePath.endsWith("-1.txt")) {
                            String rotatedPath = absolutePath + "-1.txt";
                            File rotatedFile = new File(rotatedPath);
                            if (rotatedFile.exists() && rotatedFile.isFile()) {
                                rotatedFile.delete();
                            }
                            if (child.exists()) {
                                child.renameTo(rotatedFile);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false on a null or empty name, a null stream, or any failure during open or copy.
     * The output stream is closed on both paths, while the input stream is left to the caller.
     */
    public static boolean writeStreamToFile(String fileName, InputStream inputStream) {
        if (fileName == null || fileName.length() <= 0 || inputStream == null) {
            return false;
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(fileName);
            try {
                IoUtils.copy(inputStream, fileOutputStream);
                IoUtils.closeQuietly(fileOutputStream);
                return true;
            } catch (Throwable th) {
                IoUtils.closeQuietly(fileOutputStream);
                throw th;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * This method filters the directory for plain files older than ttl and returns early when
     * there are none. Otherwise it calls computeFileSizes for the whole directory, and it deletes
     * nothing itself.
     */
    public static void deleteOldFiles(File file, final long ttl) {
        if (file != null && file.isDirectory()) {
            File[] listFiles = file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file != null && file.isFile() && TimeUtil.now() - file.lastModified() > ttl;
                }
            });
            if (listFiles == null || listFiles.length == 0) {
                return;
            }
            computeFileSizes(file);
        }
    }

    public static void computeFileSizes(@NonNull File file) {
        File[] listFiles = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file != null && file.isFile();
            }
        });
        if (listFiles == null) {
            return;
        }
        // Each size is stored in KB by integer division, so a 1500-byte file maps to 1.
        HashMap hashMap = new HashMap();
        for (File child : listFiles) {
            if (child != null && !child.isDirectory()) {
                hashMap.put(child.getName(), child.length() / 1024);
            }
        }
    }
}
