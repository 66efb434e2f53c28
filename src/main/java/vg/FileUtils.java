/*
 * Static helpers that read files, readers and streams fully into strings or byte arrays, write a
 * stream to a path, close resources while ignoring close errors, and prune a log directory. The
 * read methods are layered: readText opens a FileReader and passes it to readAll, which drains it
 * through copyReader into a StringWriter. readBytes opens a FileInputStream and passes it to
 * readStream, which drains it through copyStream into a ByteArrayOutputStream. copyStream takes
 * its buffer from SafeAllocator, so while that allocator is refusing, readStream and readBytes
 * return an empty array instead of failing. Each opener closes what it opened in a finally block
 * via closeIfOpen.
 */
package vg;

import android.net.Uri;

import com.didichuxing.foundation.io.IoUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public abstract class FileUtils {
    public static String readText(String filePath) throws IOException {
        return readText(new File(filePath));
    }

    public static String readText(File file) throws IOException {
        FileReader reader = new FileReader(file);
        try {
            return readAll(reader);
        } finally {
            closeIfOpen(reader);
        }
    }

    public static byte[] readBytes(String filePath) throws IOException {
        return readBytes(new File(filePath));
    }

    public static byte[] readBytes(File file) throws IOException {
        FileInputStream input = new FileInputStream(file);
        try {
            return readStream(input);
        } finally {
            closeIfOpen(input);
        }
    }

    public static byte[] readStream(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            copyStream(input, output);
            return output.toByteArray();
        } finally {
            closeIfOpen(output);
        }
    }

    /**
     * Returns false for a null or empty path, a null stream, or any exception while opening or
     * copying. The output file is closed either way, and the input stream is not closed here.
     * Copying goes through IoUtils rather than this class's copyStream.
     */
    public static boolean writeStream(String filePath, InputStream input) {
        if (filePath != null && filePath.length() > 0 && input != null) {
            try {
                FileOutputStream output = new FileOutputStream(filePath);
                try {
                    IoUtils.copyStream(input, output);
                } finally {
                    IoUtils.closeIfOpen(output);
                }
                return true;
            } catch (Exception ignored) {
                return false;
            }
        }
        return false;
    }

    public static String readAll(Reader reader) throws IOException {
        StringWriter writer = new StringWriter();
        try {
            copyReader(reader, writer);
            return writer.toString();
        } finally {
            closeIfOpen(writer);
        }
    }

    /**
     * Reads in 8192-char chunks until read returns -1 and returns the total number of chars
     * written. Neither the reader nor the writer is closed here.
     */
    public static long copyReader(Reader input, Writer output) throws IOException {
        long count = 0L;
        char[] buffer = new char[8192];
        while (true) {
            int length = input.read(buffer);
            if (length == -1) {
                return count;
            }
            count += length;
            output.write(buffer, 0, length);
        }
    }

    /**
     * Unlike closeIfOpen, this swallows any Throwable from close. A null argument throws
     * NullPointerException inside the try, and that is swallowed too.
     */
    public static void closeQuietly(Closeable closable) {
        try {
            closable.close();
        } catch (Throwable ignored) {
        }
    }

    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        long count = 0L;
        // A null buffer means SafeAllocator is refusing or out of memory, so nothing is copied and
        // 0 is reported.
        byte[] buffer = SafeAllocator.allocate(8192);
        if (buffer == null) {
            return 0L;
        }
        try {
            while (true) {
                int length = input.read(buffer);
                if (length == -1) {
                    return count;
                }
                count += length;
                output.write(buffer, 0, length);
            }
        } finally {
            // Flushes output even when a read or write throws, so bytes already written are pushed
            // on before the exception propagates.
            output.flush();
        }
    }

    /**
     * Ignores a null argument and any IOException from close. Other exceptions still propagate.
     */
    public static final void closeIfOpen(Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * For each regular file directly inside dir, deletes it if its age by TimeUtils.currentMillis
     * exceeds time milliseconds. Any file larger than 5120 KiB is renamed to its path plus
     * "-1.txt", replacing an existing file of that name. Subdirectories are not entered.
     */
    public static void cleanupDir(File dir, long time) {
        if (dir != null && dir.exists()) {
            if (dir.isFile()) {
                dir.delete();
            }
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    if (!file.isDirectory()) {
                        long previousTime = file.lastModified();
                        if (TimeUtils.currentMillis() - previousTime > time) {
                            file.delete();
                        }
                        // 这里判断size>5m的文件，移动到以-1结尾的文件备份
                        String tempName = file.getAbsolutePath();
                        // The size is in KiB with integer division. A 5,243,904-byte file gives
                        // 5121 and is rotated, while a 5,242,880-byte file gives exactly 5120 and
                        // is not.
                        long fileSize = file.length() / 1024;
                        // The suffix check keeps an already rotated file from being renamed again
                        // into a "-1.txt-1.txt" name.
                        if (fileSize > 1024 * 5 && !tempName.endsWith("-1.txt")) {
                            String newName = tempName + "-1.txt";
                            File destFile = new File(newName);
                            if (destFile.exists() && destFile.isFile()) {
                                destFile.delete();
                            }
                            // This skips files that the age test above has just deleted.
                            if (file.exists()) {
                                file.renameTo(destFile);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes data to the file-system path of the uri, replacing any existing contents. An
     * IOException is printed and not rethrown.
     */
    public static void writeBytes(Uri uri, byte[] data) {
        String path = uri.getPath();
        try {
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(path));
            stream.write(data);
            stream.flush();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
