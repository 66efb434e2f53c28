/*
 * Builds each line in one of three ways, as is, prefix plus parts, or message plus stack trace,
 * and sends it to logging.LogUtil.log.
 */
package util;

import android.util.Log;

import logging.LogUtil;

/**
 * The audio codecs' log: each line, with its module's prefix, goes to the audio modules' line log
 * (logging.LogUtil).
 */
public final class AudioLog {

    private AudioLog() {
    }

    public static void info(String message) {
        LogUtil.log(message);
    }

    /** The prefix and the message's parts, as one line. */
    public static void log(String prefix, String... parts) {
        // Parts are joined with no separator, so log("a:", "b", "c") gives a:bc; prefix must not
        // be null.
        StringBuilder line = new StringBuilder(prefix);
        for (String part : parts) {
            line.append(part);
        }
        LogUtil.log(line.toString());
    }

    public static void error(String message, Throwable throwable) {
        LogUtil.log(message + "\n" + Log.getStackTraceString(throwable));
    }
}
