/*
 * Static logging front that hands each message to Logger at the matching level and, when
 * log2Console is true, also builds a timestamped line for a registered LogAppender. The static
 * initializer runs before any method here. It sets Logger's debug flag from SdkConfig.DEBUG and
 * its log flag from the Apollo switch "poibase_log_enable_switch". Console lines are built on the
 * calling thread and posted to the main looper, so LogAppender.append runs on the main thread.
 */
package df0;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.didichuxing.apollo.sdk.Apollo;
import com.sdk.poibase.SdkConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugLogConsole {

    public interface LogAppender {
        void append(CharSequence logText);
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("#HH:mm:ss.sss ", Locale.getDefault());

    /**
     * Target for console lines; while it is null, appendLog builds and posts nothing.
     */
    public static LogAppender logView;

    static {
        Logger.setDebugEnabled(SdkConfig.DEBUG);
        boolean isLogEnable = Apollo.fiftyninendqqf("poibase_log_enable_switch").fiftynineiwnxg() ;
        Logger.setLogEnabled(isLogEnable);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, false);
    }

    /**
     * msg reaches Logger as its format string, so a '%' in it is read as a conversion, and if
     * formatting throws Logger swallows it. DEBUG is below INFO, so apart from the console this
     * reaches no delegate.
     */
    public static void debug(String tag, String msg, boolean log2Console) {
        Logger.debug(tag, msg);
        if (log2Console) appendMessage(tag, msg);
    }

    public static void logMap(String tag, String msg) {
        // Example: tag "Map" becomes "Mapmaplog: ", with no space added before the suffix.
        info(tag+"maplog: ", msg, false);
    }

    public static void verbose(String tag, String msg) {
        verbose(tag, msg, false);
    }

    public static void verbose(String tag, String msg, boolean log2Console) {
        Logger.verbose(tag, msg);
        if (log2Console) appendMessage(tag, msg);
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, false);
    }

    public static void warn(String tag, String msg, boolean log2Console) {
        Logger.warn(tag, msg);
        if (log2Console)appendMessage(tag, msg);
    }

    public static void info(String tag, String msg) {
        info(tag, msg, false);
    }

    /** A plain line, logged at INFO like logMap's, without console output. */
    public static void log(String tag, String msg) {
        info(tag, msg, false);
    }

    public static void info(String tag, String msg, boolean log2Console) {
        Logger.info(tag, msg);
        if (log2Console) appendMessage(tag, msg);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, false);
    }

    public static void error(String tag, String msg, boolean log2Console) {
        Logger.error(tag, msg);
        if (log2Console) appendMessage(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        error(tag, msg, t, false);
    }

    public static void error(String tag, String msg, Throwable t, boolean log2Console) {
        Logger.error(tag, t, msg);
        if (log2Console) appendLog(tag, msg, t);
    }

    public static void appendMessage(final String tag, final String msg) {
        appendLog(tag, msg, null);
    }

    public static void appendLog(final String tag, final String msg, final Throwable t) {
        // Checked before formatting, so nothing is built when console output is off; the time is
        // taken now, not when the posted runnable runs.
        if (SdkConfig.DEBUG && logView != null) {
            final String time = timeFormat.format(new Date());
            final String text = "["+tag+"] "+msg+"\n";
            final String throwableText = t == null ? "" : "Throwable="+Log.getStackTraceString(t)+"\n";
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Read again here because logView may be cleared between the post and this
                    // run.
                    if (getLogView() != null)
                    getLogView().append(time+text+throwableText);
                }
            });
        }
    }

    public static void setLogDir(File logDir) {
        Logger.setLogDir(logDir);
    }

    public static LogAppender getLogView() {
        return logView;
    }
}
