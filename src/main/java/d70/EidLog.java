/*
 * Static logging sink used by the reader code. log passes a message to the registered
 * EidLogListener when listenerEnabled is on and the level argument is zero or more. When
 * logEnabled and EidConfig.logToFile are both on, it also appends the message with a timestamp to
 * a file under /sdcard/eidlink. logException sends exceptions to the same listener and prints the
 * stack trace when logEnabled is on.
 */
package d70;

import android.text.TextUtils;

import callback.EidLogListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EidLog {
    /**
     * Messages logged with logId (0) pass the listener's level check; those logged with logLevel
     * (-1) are kept from the listener.
     */
    public static int logId = 0;
    public static int logLevel = -1;
    public static boolean logEnabled = false;
    public static boolean listenerEnabled = false;
    public static EidLogListener logListener;

    public static void log(String log, int discardLevel) {

        // Empty or null messages are dropped completely, including from the file.
        if (TextUtils.isEmpty(log)) {
            return;
        }

        if (listenerEnabled && EidLog.logListener != null && discardLevel >= 0) {
            EidLog.logListener.onResult(log);
        }

        if (logEnabled) {
            // With maxLen 1994, a 5000-character message drops two 1994-character chunks and
            // writes the last 1012 characters.
            int maxLen = 1994;
            String subLog;
            // Only the last chunk of an over-long message is written to the file
            while (log.length() > maxLen) {
                subLog = log.substring(0, maxLen);
                log = log.substring(maxLen);
            }
            subLog = log;
            try {
                if (EidConfig.logToFile) {
                    writeLogFile(subLog);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void logException(Exception e) {
        if (listenerEnabled && EidLog.logListener != null) {
            EidLog.logListener.onException(e);
        }

        if (logEnabled) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the file in append mode. Each entry is the timestamp, "[]", the text, then two line
     * breaks (the "\n" and newLine).
     */
    public static void writeLogFile(String data) {
        createDir("/sdcard/eidlink");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss:SSS");
        String newTime = df.format(new Date());
        FileWriter fileWriter;
        try {
            fileWriter = new FileWriter("/sdcard/eidlink/eidlinkLog.txt", true);
            BufferedWriter bw = new BufferedWriter(fileWriter);
            StringBuilder builder = new StringBuilder();
            builder.append(newTime);
            builder.append("[]");
            builder.append(data);
            String result = builder.toString();
            bw.write(result + "\n");
            bw.newLine();
            bw.flush();
            bw.close();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void createDir(String path) {
        File mfile = new File(path);
        if (!mfile.exists()) {
            // If the folder cannot be made, the FileWriter constructor throws and writeLogFile
            // prints the IOException.
            mfile.mkdir();
        }
    }
}
