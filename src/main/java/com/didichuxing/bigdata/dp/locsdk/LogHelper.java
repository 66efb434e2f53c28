/*
 * Routes the location SDK's log text to one of two sinks: a remote logger fetched once when the
 * class loads, or a local file logger. Many entry points, from info and log to logError, funnel
 * into logInternal. logInternal drops a message when logging is switched off, when the text is
 * empty, or in the driving-recorder process under the skip flag. The sink choice is made the same
 * way in every method that writes. init should run first so that processName is known and the file
 * logger has its context.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.logging.LoggerFactory;

import java.io.File;

import logger.RemoteLogger;

import util.ProcessUtils;

public class LogHelper {
    public static final boolean DEBUG_MODE = false;
    /**
     * Read once at class load; when true, all output goes to fileLogger even if remoteLogger was
     * obtained.
     */
    public static final boolean isWriteUnencryptLog = ApolloProxy.getInstance().isWriteUnencryptLog();
    // 是否忽略仪表进程内的日志
    public static final boolean skipVerbose = DEBUG_MODE ? false : ApolloProxy.getInstance().isWriteLogInDrivingRecorder();
    public static RemoteLogger remoteLogger = null;
    public static LocFileLogger fileLogger = new LocFileLogger();
    /**
     * Stays null until init runs with a non-null context, so the driving-recorder check in
     * logInternal sees null before that.
     */
    public static String processName = null;
    /**
     * Gates logInternal and logBamaiDetail, but forceWrite ignores it.
     */
    public static boolean logEnabled = true;

    static {
        try {
            // Any failure while getting the logger is swallowed, leaving remoteLogger null so
            // every write falls back to fileLogger.
            remoteLogger = LoggerFactory.getLogger("DIDI_LOC_SDK", "locsdk");
        } catch (Throwable e) {
        }
    }

    public static void info(String msg) {
        logInfo(msg);
    }

    public static void logInfo(String msg) {


        logInternal(msg, false);
    }

    public static void logWarning(String msg) {



    }

    public static void logDebug(String msg) {

    }

    public static void logTagPair(String tag, String msg) {



    }

    public static void logWithTag(String tag, String msg) {




    }

    public static void logPair(String msg1, String msg2) {



    }

    public static void logException(Throwable ex) {


    }

    public static void logBamaiDetail(String bamai) {
        if (!logEnabled) {
            return;
        }

        if (TextUtils.isEmpty(bamai)) {
            return;
        }

        // 只有打开定位日志的开关才打印
        if (!ApolloProxy.getInstance().isLogBamaiInDetail()) {
            return;
        }

        // Uses the same sink choice as logInternal but skips the driving-recorder check, so it
        // also writes in that process.
        if (!isWriteUnencryptLog && null != remoteLogger) {
            remoteLogger.logInfo(bamai);
        } else {
            fileLogger.logInfo(bamai);
        }
    }

    public static void init(Context context) {
        if (null == context) {
            return;
        }

        processName = ProcessUtils.getProcessName(context);

        // With the remote sink nothing is set up here; only the file logger needs the context.
        if (!isWriteUnencryptLog && null != remoteLogger) {
        } else {
            fileLogger.init(context);
        }
    }

    public static void flush() {
        // Only the file logger is flushed; with the remote sink this call does nothing.
        if (!isWriteUnencryptLog && null != remoteLogger) {
        } else {
            fileLogger.flush();
        }
    }

    public static void log(String msg) {
        logInternal(msg, false);
    }

    public static void write(String msg) {
        logInternal(msg, false);
    }

    /**
     * Written even while the log is switched off.
     */
    public static void forceWrite(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (!isWriteUnencryptLog && null != remoteLogger) {
            remoteLogger.logInfo(msg);
        } else {
            fileLogger.logInfo(msg);
        }
    }

    public static void logI(String msg) {
        logInternal(msg, false);
    }

    public static void debug(String msg) {
        logInternal(msg, false);
    }

    public static void d(String msg) {
        logInternal(msg, false);
    }

    public static void logD(String msg) {
        logInternal(msg, false);
    }

    public static void logWarn(String msg) {
        logInternal(msg, false);
    }

    public static void logError(String msg) {
        // Passing important=true means that in the driving-recorder process an error is dropped
        // even when skipVerbose is false.
        logInternal(msg, true);
    }

    public static void setEnabled(boolean enabled) {
        setLogEnabled(enabled);
    }

    public static void setLogEnabled(boolean logEnabled) {
        LogHelper.logEnabled = logEnabled;
    }

    public static void uploadFile(File file) {
        if (null == file) {
            return;
        }

        // Upload happens only through the file logger; with the remote sink the file is ignored.
        if (!isWriteUnencryptLog && null != remoteLogger) {
        } else {
            fileLogger.uploadFile(file);
        }
    }

    public static void logInternal(String msg, boolean important) {
        if (!logEnabled) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // In the driving-recorder process a message is kept only when skipVerbose is false and the
        // message is not important.
        if (Utils.isDrivingRecorderPackage(processName)) {
            if (skipVerbose || important) {
                return;
            }
        }

        // The remote sink is used only when unencrypted logging is off and the logger was
        // obtained; for example, with isWriteUnencryptLog false but remoteLogger null, the message
        // goes to the file.
        if (!isWriteUnencryptLog && null != remoteLogger) {
            remoteLogger.logInfo(msg);
        } else {
            fileLogger.logInfo(msg);
        }
    }
}
