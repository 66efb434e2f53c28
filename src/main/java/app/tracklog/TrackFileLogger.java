/*
 * Writes info, warn and error entries as timestamped lines to a daily text file; the other LogSink
 * methods do nothing. Each entry is formatted on the calling thread and then posted to one
 * background HandlerThread, which appends it to the file for the current day in logDir. handler
 * and logDir are static and shared by every instance. The constructor sets the directory and
 * starts the thread once, and stopHandler discards queued writes and ends the thread. After that,
 * entries are skipped until a new instance starts the thread again.
 */
package app.tracklog;

import android.os.Handler;
import android.os.HandlerThread;

import com.didi.sdk.logging.HeaderType;
import com.didi.sdk.logging.Level;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import logapi.LogSink;

public class TrackFileLogger implements LogSink {

    /**
     * SimpleDateFormat is not thread-safe. timeFormat is used by whichever thread logs, so each use
     * locks it, while dateFormat is used only on the handler thread.
     */
    public static final SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());

    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * Shared by all instances; null before the first constructor call and after stopHandler, and
     * each writing method checks it first.
     */
    public static Handler handler;

    /**
     * Overwritten by each new instance, so the most recently constructed logger picks the
     * directory for every later write.
     */
    public static File logDir;

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isConsoleEnabled() {
        return true;
    }

    @Override
    public boolean isFileEnabled() {
        return true;
    }

    @Override
    public boolean isStackTraceEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    /**
     * This and the other empty overrides discard their input; only info, warn, error and their
     * throwable variants produce file output.
     */
    @Override
    public void trace(String message) {

    }

    @Override
    public void verbose(String template, Object... params) {

    }

    @Override
    public void debug(String template, Object... params) {

    }

    @Override
    public void info(String template, Object... params) {
        if (handler != null && logDir != null) {
            writeLine(formatLine(Level.INFO, template, params));
        }
    }

    @Override
    public void warn(String template, Object... params) {
        if (handler != null && logDir != null) {
            writeLine(formatLine(Level.WARN, template, params));
        }
    }

    /**
     * Only the message is written, used as the template with no parameters; the throwable is not
     * recorded in the file.
     */
    @Override
    public void warnThrowable(String message, Throwable throwable) {
        if (handler != null && logDir != null) {
            writeLine(formatLine(Level.WARN, message));
        }
    }

    @Override
    public void infoThrowable(String message, Throwable throwable) {

    }

    @Override
    public void error(String template, Object... params) {
        if (handler != null && logDir != null) {
            writeLine(formatLine(Level.ERROR, template, params));
        }
    }

    @Override
    public void errorThrowable(String message, Throwable throwable) {
        if (handler != null && logDir != null) {
            writeLine(formatLine(Level.ERROR, message));
        }
    }

    @Override
    public void critical(String template, Object... params) {

    }

    @Override
    public void criticalThrowable(String message, Throwable throwable) {

    }

    @Override
    public void fatal(String template, Object... params) {

    }

    @Override
    public void fatalThrowable(String message, Throwable throwable) {

    }

    @Override
    public void alert(String template, Object... params) {

    }

    @Override
    public void notice(String template, Object... params) {

    }

    @Override
    public void wtf(String template, Object... params) {

    }

    @Override
    public void recordMap(String tag, Map<?, ?> map) {

    }

    @Override
    public void reportMap(String tag, Map<?, ?> map) {

    }

    @Override
    public void alertMap(String tag, Map<?, ?> map) {

    }

    @Override
    public void errorMap(String tag, Map<?, ?> map) {

    }

    @Override
    public void warnMap(String tag, Map<?, ?> map) {

    }

    @Override
    public void setHeaderType(HeaderType headerType) {

    }

    @Override
    public HeaderType getHeaderType() {
        return null;
    }

    @Override
    public String getName() {
        return "TrackFileLogger";
    }

    public TrackFileLogger(File dir) {
        logDir = dir;
        initHandler();
    }

    /**
     * Example: Level.INFO with "%s %s", "Route", "3 stops" at 12:05:09.123 gives "12:05:09.123
     * I/Route 3 stops", using the first letter of the level name. Any formatting exception, or a
     * null level or template, yields null.
     */
    public static String formatLine(Level level, String template, Object... params) {
        try {
            if (level == null || template == null) {
                return null;
            }

            String time;
            synchronized (timeFormat) {
                time = timeFormat.format(new Date());
            }
            return time + " " + level.name().charAt(0) + "/"
                    + String.format(Locale.getDefault(), template, params);
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Creates the thread only when none is running, so later instances reuse the existing queue
     * and writes stay in posting order.
     */
    public static void initHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("PoiBaseFileLoggerThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /**
     * Needs a non-null handler; callers check it first. The file is opened, written and closed for
     * each line, so nothing stays open between entries, and any I/O failure drops that line
     * silently.
     */
    public static void writeLine(final String line) {

        handler.post(new Runnable() {

            @Override
            public void run() {
                FileOutputStream outputStream = null;
                try {
                    // Opened in append mode so earlier lines survive. The file is chosen when the
                    // task runs, so a line queued just before midnight may land in the next day's
                    // file.
                    outputStream = new FileOutputStream(logFile(), true);
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "utf-8");
                    outputStreamWriter.write(line);
                    outputStreamWriter.write("\n");
                    outputStreamWriter.flush();
                    outputStreamWriter.close();
                } catch (Exception ignore) {
                } finally {
                    // Closing the writer above already closes the stream; this close also covers
                    // the case where writing threw before that.
                    if (outputStream != null) try {
                        outputStream.close();
                    } catch (Exception ignore) {
                    }

                }
            }
        });
    }

    public static void stopHandler() {
        if (handler != null) {
            // Pending lines not yet written are discarded before the looper quits, and clearing
            // handler makes later entries skip until a new instance runs initHandler.
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
    }

    public static File logFile() {
        return buildLogFile();
    }

    public static File buildLogFile() {
        // One file per day, named "_poibase_" plus the eight-digit yyyyMMdd day and ".txt". This
        // runs only on the handler thread, which is why dateFormat needs no lock.
        return new File(logDir, "_poibase_" + dateFormat.format(new Date()) + ".txt");
    }
}
