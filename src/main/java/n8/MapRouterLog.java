/*
 * Writes tagged text to a logger created at class load, dropping messages below a minimum level.
 * The static block takes that level from the toggle at LOG_LEVEL_KEY, and keeps LEVEL_INFO when
 * the check fails. debug, info, warn, error and logException all route through printLog. printLog
 * adds a letter and tag, then passes the text to one of four logger methods.
 */
package n8;

import android.util.Log;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didi.sdk.logging.fiftynineeokcbje_2;
import rr.fiftyninedybylz_2;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

public class MapRouterLog {
    public static final int LEVEL_DEBUG = Log.DEBUG;
    public static final int LEVEL_INFO = Log.INFO;
    public static final int LEVEL_WARN = Log.WARN;
    public static final int LEVEL_ERROR = Log.ERROR;
    public static final String LOG_LEVEL_KEY = "maprouterv2_bamai_log_level";
    public volatile static boolean enabled = false;
    public static fiftyninedybylz_2 logger = fiftynineeokcbje_2.fiftynineohmlruic("logback", "maprouter2");
    /**
     * Static initialisers run in source order, so this value is set before the static block below
     * may overwrite it.
     */
    public static int level = LEVEL_INFO;

    static {
        IToggle toggle = Apollo.fiftyninendqqf(LOG_LEVEL_KEY);
        if (toggle.fiftynineiwnxg()) {
            level = toggle.fiftyninebiqhij().fiftynineeokcbje("level", LEVEL_INFO);
        }
    }

    public static void setEnabled(boolean enabled) {
        MapRouterLog.enabled = enabled;
    }

    public static void debug(String tag, String message) {
        printLog(LEVEL_DEBUG, tag, message);
    }

    public static void info(String tag, String message) {
        printLog(LEVEL_INFO, tag, message);
    }

    public static void warn(String tag, String message) {
        printLog(LEVEL_WARN, tag, message);
    }

    public static void error(String tag, String message) {
        printLog(LEVEL_ERROR, tag, message);
    }

    /**
     * Priorities are the android.util.Log constants: DEBUG 3, INFO 4, WARN 5, ERROR 6. A message
     * is written only when its priority is at least level; with level 5, debug and info are
     * dropped. Any other priority matches no case and writes nothing.
     */
    public static void printLog(int priority, String tag, String message) {
        switch (priority) {
            case LEVEL_DEBUG:
                if (priority >= level) {
                    logger.fiftyninebrjjejao("D/[" + tag + "] : " + message);
                }
                break;
            case LEVEL_INFO:
                if (priority >= level) {
                    logger.fiftynineohmlruic("I/[" + tag + "] : " + message);
                }
                break;
            case LEVEL_WARN:
                if (priority >= level) {
                    logger.fiftyninebiqhij("W/[" + tag + "] : " + message);
                }
                break;
            case LEVEL_ERROR:
                if (priority >= level) {
                    logger.fiftynineeokcbje("E/[" + tag + "] : " + message);
                }
                break;
        }
    }

    /**
     * The message is appended first, then the stack trace, and the combined text goes out as one
     * ERROR entry.
     */
    public static void logException(String tag, Throwable throwable) {
        CharArrayWriter writer = new CharArrayWriter();
        writer.append(throwable.getMessage());
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        // Closing the PrintWriter flushes the trace into the CharArrayWriter before toString reads
        // it.
        printWriter.close();
        printLog(LEVEL_ERROR, tag, writer.toString());
    }
}
