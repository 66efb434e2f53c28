/*
 * Appends the files of log entries to one output file. Each file is preceded by a header line with
 * its absolute path and followed by a newline. All files are copied through one shared 8 KB
 * buffer. An IOException stops the whole run and is logged through AppLog, and the output keeps
 * whatever was written before the failure.
 */
package t0;

import android.text.TextUtils;

import v0.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Writes plain (unencrypted) log files into one file: each existing entry's file after a line that
 * names it. Entries without a path or file are skipped.
 */
public final class PlainLogWriter {

    private PlainLogWriter() {
    }

    public static void write(List<LocalLogManager.LogFileEntry> entries, File out) {
        if (entries == null || out == null) {
            return;
        }
        OutputStream output = null;
        try {
            // The true flag appends, so the earlier contents of out stay and repeated calls add to
            // the end.
            output = new FileOutputStream(out, true);
            byte[] buffer = new byte[8192];
            for (LocalLogManager.LogFileEntry entry : entries) {
                if (entry == null || TextUtils.isEmpty(entry.getPath())) {
                    continue;
                }
                File input = new File(entry.getPath());
                if (!input.exists()) {
                    continue;
                }
                // getBytes with no charset uses the platform default for the header text.
                output.write(("========== " + input.getAbsolutePath() + " ==========\n\n").getBytes());
                // Each input is closed in its own finally block, even when a write fails partway
                // through the copy.
                InputStream in = new FileInputStream(input);
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
                output.write("\n".getBytes());
            }
        } catch (IOException e) {
            AppLog.write(LocalLogManager.TAG, "write plain logs failed: " + e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
