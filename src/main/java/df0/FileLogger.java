/*
 * Writes a subset of log calls to one text file per day. The INFO, WARN and ERROR callbacks format
 * a line as time, level letter and message, and queue it on a single background HandlerThread that
 * appends it to a file in logDir. handler and logDir are static, so instances share one thread and
 * the directory set by the latest constructor. The callbacks left empty drop their messages, and
 * lines reach the file in posting order because one looper runs the writes.
 */
package df0;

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

public class FileLogger implements rr.fiftyninedybylz_2  {

    /**
     * Null until the first constructor runs; the logging callbacks return early while it or logDir
     * is null.
     */
    public static Handler handler;
    /**
     * SimpleDateFormat is not thread-safe; timeFormat is used on the calling thread, so each use
     * locks it, while dateFormat runs on the handler thread.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    public static File logDir;

    /**
     * Sets the shared logDir before starting the thread; a later constructor also moves lines
     * still queued, since the path is resolved at write time.
     */
    public FileLogger(File logDir){
        FileLogger.logDir = logDir;
        startHandler();
    }

    /**
     * Example: WARN, "%s %s", ("PoiBaseSDK", "hi") gives "09:05:03.123 W/PoiBaseSDK hi". It
     * returns null for a null level or format, or when String.format throws on a bad pattern.
     */
    private static String formatLine(Level level, String format, Object... args) {
        if (level == null || format == null) return null;
        try {
            String time;
            synchronized (timeFormat) {
                time = timeFormat.format(new Date());
            }
            return time + " " + level.name().charAt(0) + "/" + String.format(Locale.getDefault(), format, args);
        } catch (Exception e) {
            return null;
        }
    }

    private static void startHandler() {
        // Only the first call creates the thread; later constructors reuse its looper.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("PoiBaseFileLoggerThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    private static void writeLine(final String strLine) {
        // The file is opened in append mode, written as UTF-8 and closed for each line. A null
        // line makes write throw and the empty catch drops it, as it does I/O failures.
        handler.post(new Runnable() {
            @Override
            public void run() {
                FileOutputStream os = null;
                try {
                    // getLogFile is evaluated when the runnable runs, so the day in the file name
                    // is the one at write time, not at log time.
                    os = new FileOutputStream(getLogFile(), true);
                    OutputStreamWriter writer = new OutputStreamWriter(os, "utf-8");
                    writer.write(strLine);
                    writer.write("\n");
                    writer.flush();
                    writer.close();
                } catch (Exception e) {

                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                }
            }
        });
    }

    private static void stopHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
    }

    public static File getLogFile() {
        return buildLogFile();
    }


    private static File buildLogFile() {
        // The name is "_poibase_" plus the yyyyMMdd date and ".txt", so each calendar day gets its
        // own file; a new File is built on every call.
        String fileName = "_poibase_" + dateFormat.format(new Date()) + ".txt";
        return new File(logDir, fileName);
    }


    @Override
    public void fiftyninebiqhij(String s, Object... objects) {
        if (handler == null || logDir == null) return;
        // Logger sends WARN without a Throwable here as "%s %s" with the tag and message.
        String line = formatLine(Level.WARN, s, objects);
        FileLogger.writeLine(line);
    }

    @Override
    public void fiftyninebocevya(String s, Throwable throwable) {

    }

    @Override
    public void fiftyninebrjjejao(String s, Object... objects) {

    }

    @Override
    public void fiftyninedehiwnahj(String s, Throwable throwable) {

    }

    @Override
    public void fiftyninedybylz(String s, Map<?, ?> map) {

    }

    @Override
    public void fiftynineeokcbje(String s, Object... objects) {
        if (handler == null || logDir == null) return;
        // ERROR without a Throwable arrives here from Logger the same way.
        String line = formatLine(Level.ERROR, s, objects);
        FileLogger.writeLine(line);
    }

    @Override
    public void fiftyninegazqxbo(HeaderType headerType) {

    }

    @Override
    public void fiftyninegpdydhj(String s, Map<?, ?> map) {

    }

    @Override
    public boolean fiftyninehdpar() {
        return true;
    }

    @Override
    public void fiftyninehmlqjse(String s, Object... objects) {

    }

    @Override
    public void fiftynineiwnxg(String s, Throwable throwable) {
        if (handler == null || logDir == null) return;
        // Only the message is written, at ERROR; the Throwable is not. s serves as a format with
        // no arguments, so a '%' left in it can make formatLine return null.
        String line = formatLine(Level.ERROR, s);
        FileLogger.writeLine(line);
    }

    @Override
    public void fiftynineliqdg(String s, Throwable throwable) {
        if (handler == null || logDir == null) return;
        // Same as the ERROR variant above but at WARN, again leaving out the Throwable.
        String line = formatLine(Level.WARN, s);
        FileLogger.writeLine(line);
    }

    @Override
    public void fiftyninendqqf(String s, Map<?, ?> map) {

    }

    @Override
    public void fiftyninenrmbull(String s) {

    }

    @Override
    public boolean fiftyninenvcdvzxzu() {
        return true;
    }

    @Override
    public void fiftyninenwacbep(String s, Throwable throwable) {

    }

    @Override
    public void fiftynineohmlruic(String s, Object... objects) {
        if (handler == null || logDir == null) return;
        // Logger routes INFO here with "%s %s", the tag and the message.
        String line = formatLine(Level.INFO, s, objects);
        FileLogger.writeLine(line);
    }

    @Override
    public void fiftyninepkoyyn(String s, Object... objects) {

    }

    @Override
    public void fiftyninepovfg(String s, Object... objects) {

    }

    @Override
    public void fiftyninepovxnhvbh(String s, Map<?, ?> map) {

    }

    @Override
    public void fiftynineqjort(String s, Object... objects) {

    }

    @Override
    public void fiftynineqlabfm(String s, Object... objects) {

    }

    @Override
    public void fiftyninesaglpsypg(String s, Map<?, ?> map) {

    }

    @Override
    public boolean fiftyninetijbrndeb() {
        return true;
    }

    @Override
    public void fiftyninewfximhtw(String s, Object... objects) {

    }

    @Override
    public boolean fiftyninewsdremq() {
        return false;
    }

    @Override
    public HeaderType fiftynineyrrrfx() {
        return null;
    }

    @Override
    public boolean fiftynineyueti() {
        return true;
    }

    @Override
    public void println(String s) {

    }

    @Override
    public void write(byte[] bytes) {

    }

    @Override
    public String getName() {
        return "TrackFileLogger";
    }
}
