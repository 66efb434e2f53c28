/*
 * Turns a message and an optional throwable into one text and writes it to android.util.Log at a
 * fixed priority. Every public method is a thin entry that picks a priority and passes its
 * arguments to the private write, so all levels share the same null and tag handling. The single
 * instance is built eagerly, keeps no fields that change, and every static getter returns it.
 */
package com.didi.sdk.business.api;

import android.util.Log;

/**
 * The app's shared logger. Every level has the same four forms (message, message and throwable,
 * tag and message, tag, message and throwable); lines go to android.util.Log under the tag given,
 * or under "Logger2" when there is none.
 */
public final class Logger2 {

    /**
     * Used whenever the caller gives no tag; write also applies it to an empty tag.
     */
    private static final String DEFAULT_TAG = "Logger2";

    /**
     * Created when the class loads; getInstance and all its aliases below return this same object.
     */
    private static final Logger2 INSTANCE = new Logger2();

    private Logger2() {
    }

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    /**
     * getLogger, logger, instance, get and l are aliases of getInstance and give the same object.
     */
    public static Logger2 getLogger() {
        return INSTANCE;
    }

    public static Logger2 logger() {
        return INSTANCE;
    }

    public static Logger2 instance() {
        return INSTANCE;
    }

    public static Logger2 get() {
        return INSTANCE;
    }

    public static Logger2 l() {
        return INSTANCE;
    }

    /**
     * Joins the message and the stack trace into one text, so a single Log.println call writes
     * both. Example: msg "boom" with an exception gives "boom", a newline, then the trace lines.
     */
    private void write(int priority, String tag, String msg, Throwable t) {
        // A null message becomes the text "null", so a line is still written.
        String text = msg == null ? "null" : msg;
        if (t != null) {
            // The trace goes on its own lines after the message; with no throwable the text is the
            // message alone.
            text = text + "\n" + Log.getStackTraceString(t);
        }
        // A null tag and an empty tag both fall back to DEFAULT_TAG, so debug("x") and debug("",
        // "x") both log under "Logger2".
        Log.println(priority, tag == null || tag.isEmpty() ? DEFAULT_TAG : tag, text);
    }

    public void debug(String msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public void debug(String msg, Throwable t) {
        write(Log.DEBUG, null, msg, t);
    }

    /**
     * In the two-string forms the first string is the tag: debug("A", "B") logs B under tag A. A
     * literal null second argument matches both this form and debug(String, Throwable), so the
     * call will not compile unless it is cast.
     */
    public void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public void debug(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public void info(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public void info(String msg, Throwable t) {
        write(Log.INFO, null, msg, t);
    }

    public void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void info(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public void warn(String msg) {
        write(Log.WARN, null, msg, null);
    }

    public void warn(String msg, Throwable t) {
        write(Log.WARN, null, msg, t);
    }

    public void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public void warn(String tag, String msg, Throwable t) {
        write(Log.WARN, tag, msg, t);
    }

    public void error(String msg) {
        write(Log.ERROR, null, msg, null);
    }

    public void error(String msg, Throwable t) {
        write(Log.ERROR, null, msg, t);
    }

    public void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public void error(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    /**
     * The log forms write at INFO, exactly like info.
     */
    public void log(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public void log(String msg, Throwable t) {
        write(Log.INFO, null, msg, t);
    }

    public void log(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void log(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    /**
     * The f forms also write at INFO, not at a level of their own.
     */
    public void f(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public void f(String msg, Throwable t) {
        write(Log.INFO, null, msg, t);
    }

    public void f(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void f(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    /**
     * The one-letter forms mirror the worded ones: d is DEBUG, i is INFO, w is WARN and e is
     * ERROR.
     */
    public void d(String msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public void d(String msg, Throwable t) {
        write(Log.DEBUG, null, msg, t);
    }

    public void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public void d(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public void i(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public void i(String msg, Throwable t) {
        write(Log.INFO, null, msg, t);
    }

    public void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void i(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public void w(String msg) {
        write(Log.WARN, null, msg, null);
    }

    public void w(String msg, Throwable t) {
        write(Log.WARN, null, msg, t);
    }

    public void w(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public void w(String tag, String msg, Throwable t) {
        write(Log.WARN, tag, msg, t);
    }

    public void e(String msg) {
        write(Log.ERROR, null, msg, null);
    }

    public void e(String msg, Throwable t) {
        write(Log.ERROR, null, msg, t);
    }

    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public void e(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    /**
     * The v forms are the only entries that write at VERBOSE.
     */
    public void v(String msg) {
        write(Log.VERBOSE, null, msg, null);
    }

    public void v(String msg, Throwable t) {
        write(Log.VERBOSE, null, msg, t);
    }

    public void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public void v(String tag, String msg, Throwable t) {
        write(Log.VERBOSE, tag, msg, t);
    }

    /**
     * Same output as error(tag, msg, t).
     */
    public void errorWithTag(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    /**
     * Same output as error(tag, msg): ERROR with no trace.
     */
    public void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    /**
     * Same output as error(msg, t): the default tag at ERROR with the trace appended.
     */
    public void logException(String msg, Throwable t) {
        write(Log.ERROR, null, msg, t);
    }
}
