/*
 * Gives the download directory through FileStore, and computes a file's MD5 by streaming the file
 * through MessageDigest and hex-encoding the 16-byte digest.
 */
package util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import storage.FileStore;

/**
 * File helpers of the download and speech modules: the app's download directory and a file's MD5.
 */
public final class FileUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private FileUtils() {
    }

    /** The app's download directory (FileStore's, under the app's files directory). */
    public static File getDownloadDir(Context context) {
        return FileStore.getDownloadDir();
    }

    /** The MD5 of the file's bytes in lowercase hex; null when the file can't be read. */
    public static String getFileMd5(File file) {
        // Missing files and directories return null before any read.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8 KB chunks, so a large file never sits whole in memory.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            byte[] bytes = digest.digest();
            char[] chars = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The & 0x0f masks the sign bits that >> copies into a negative byte: for 0xA5 the
                // high nibble gives a and the low nibble gives 5, so the byte prints as a5.
                chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
                chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
            }
            return new String(chars);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
