/*
 * Static logging helpers whose settings are shared across the whole process. The untagged level
 * methods go through logWithPriority, which drops the message unless debugEnabled is set and
 * otherwise hands it to printLog under the shared logTag. The WithTag variants call printLog
 * directly and skip that check. The Remote methods are gated by enabled instead and send the
 * message to a RemoteLogger obtained for logTag, so a setLogTag call changes the tag used by every
 * later call.
 */
package permission;

import android.util.Log;

import androidx.annotation.NonNull;

import remotelog.RemoteLogger;

public class PermissionLog {

    /**
     * Checked only by the Remote methods; the untagged local level methods are gated by
     * debugEnabled instead.
     */
    public static boolean enabled = true;

    public static String logTag = "Permission_log"; // 默认为Permission_log，可通过setLogTag方法设置

    /**
     * 是否打印LOG
     */
    public static boolean debugEnabled;

    public static void setEnabled(boolean isEnable) {
        enabled = isEnable;
    }

    public static void setDebugEnabled(boolean isDebug) {
        debugEnabled = isDebug;
    }

    public static void setLogTag(String tag) {
        logTag = tag;
    }

    public static void debug(String log) {
        logWithPriority(Log.DEBUG, log);
    }

    public static void debugWithTag(String tag, String log) {
        printLog(Log.DEBUG, tag, log);
    }

    public static void verbose(String log) {
        logWithPriority(Log.VERBOSE, log);
    }

    public static void verboseWithTag(String tag, String log) {
        printLog(Log.VERBOSE, tag, log);
    }

    public static void info(String log) {
        logWithPriority(Log.INFO, log);
    }

    public static void infoWithTag(String tag, String log) {
        printLog(Log.INFO, tag, log);
    }

    public static void warn(String log) {
        logWithPriority(Log.WARN, log);
    }

    public static void warnWithTag(String tag, String log) {
        printLog(Log.WARN, tag, log);
    }

    public static void error(String log) {
        logWithPriority(Log.ERROR, log);
    }

    public static void errorWithTag(String tag, String log) {
        printLog(Log.ERROR, tag, log);
    }

    /**
     * The stack trace is appended after a newline so the message and trace go out as one entry.
     */
    public static void debugWithThrowable(String tag, String log, Throwable th) {
        printLog(Log.DEBUG, tag, log + "\n" + Log.getStackTraceString(th));
    }

    public static void logWithPriority(int priority, String log) {
        if (!debugEnabled) {
            return;
        }
        printLog(priority, logTag, log);
    }

    public static final boolean stackTraceEnabled = false;

    /**
     * Prints the current call stack to standard error when debugEnabled is set; the Throwable is
     * created only to capture that stack and is never thrown.
     */
    public static void dumpStackTrace() {
        if (!debugEnabled) {
            return;
        }
        new Throwable("Don't panic, just print the stack trace.").printStackTrace();
    }

    public static void printLog(int priority, @NonNull String tag, String log) {
        // Local printing is disabled; messages are dropped here.
    }

    public static void errorRemote(String log) {
        if (!enabled) return;
        // The message is passed as the argument to a "%s" pattern, so the message text is not
        // itself used as the pattern.
        com.didi.sdk.logging.fiftynineeokcbje_2.fiftyninebrjjejao(logTag).e("%s", log);
    }

    public static void warnRemote(String log) {
        if (!enabled) return;
        RemoteLogger logger = com.didi.sdk.logging.fiftynineeokcbje_2.fiftyninebrjjejao(logTag);
        printLog(Log.WARN, logTag, log);
        logger.w("%s", log);
    }

    public static void debugRemote(String log) {
        if (!enabled) return;
        com.didi.sdk.logging.fiftynineeokcbje_2.fiftyninebrjjejao(logTag).d("%s", log);
    }
}
