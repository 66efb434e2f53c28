/*
 * Resolves and reads Uri content through the application that ApplicationContextHolder holds, so
 * no caller context is needed. getFilePath maps a Uri to a path, openInputStream opens it for
 * reading, and writeBytes writes a byte array to it.
 */
package com.peltelin.driver.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes the content behind a Uri through the application's content resolver.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /**
     * The file path of a file: Uri, or the DATA column of a content: Uri; null when there is none.
     */
    public static String getFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file is queried for the DATA column through the content resolver.
        Cursor cursor = ApplicationContextHolder.INSTANCE.getApplication().getContentResolver()
                .query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row counts, and an empty cursor gives null; finally closes the cursor
            // on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static InputStream openInputStream(Uri uri) {
        try {
            return ApplicationContextHolder.INSTANCE.getApplication().getContentResolver()
                    .openInputStream(uri);
        } catch (FileNotFoundException e) {
            // A missing target gives null, so callers must check the result and close the stream
            // they receive.
            return null;
        }
    }

    public static void writeBytes(Uri uri, byte[] data) {
        OutputStream out = null;
        try {
            out = ApplicationContextHolder.INSTANCE.getApplication().getContentResolver()
                    .openOutputStream(uri);
            // A null stream or null data writes nothing. An IOException is printed and swallowed,
            // so the caller cannot tell that the write failed.
            if (out != null && data != null) {
                out.write(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(out);
        }
    }
}
