/*
 * Inherits all of Logger's methods and adds log(msg), which forwards to Logger.info.
 */
package util;

/**
 * The shared log (Logger) under the name the audio and listener files call.
 */
public class LogUtil extends Logger {

    /** A plain line, at info level. */
    public static void log(String msg) {
        info(msg);
    }
}
