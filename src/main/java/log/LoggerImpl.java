/*
 * Each logger pairs a tag and a method count with a settings table that it shares with every
 * logger derived through withTag, so a tag's settings changed through one logger apply to all of
 * them. Every level funnels into print, which builds one string (optional thread line, optional
 * stack lines, message, optional throwable trace) and writes it with one println.
 */
package log;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The logger behind log.Log: each message goes to the platform log under its tag (Log.DEFAULT_TAG
 * when it has none), after the thread's name and the calling methods when the tag's settings ask
 * for them. Loggers made by withTag share one table of settings by tag.
 */
final class LoggerImpl implements Logger {
    private final Map<String, LogSettings> settings;
    private final String tag;
    /** -1: the tag's settings give the method count. */
    private final int methodCount;

    LoggerImpl() {
        // The root logger: an empty settings table, no tag (so the default tag), and -1 so that
        // the settings decide the method count.
        this(new HashMap<String, LogSettings>(), null, -1);
    }

    private LoggerImpl(Map<String, LogSettings> settings, String tag, int methodCount) {
        this.settings = settings;
        this.tag = tag;
        this.methodCount = methodCount;
    }

    @Override
    public Logger withTag(String tag, int methodCount) {
        return new LoggerImpl(settings, tag, methodCount);
    }

    private String tag() {
        return TextUtils.isEmpty(tag) ? Log.DEFAULT_TAG : tag;
    }

    @Override
    public LogSettings getSettings() {
        return settingsFor(tag());
    }

    @Override
    public LogSettings settingsFor(String tag) {
        String key = TextUtils.isEmpty(tag) ? Log.DEFAULT_TAG : tag;
        // The table is a plain HashMap shared across loggers, so reads and inserts lock on it. A
        // missing tag gets default settings that are stored, so later calls for the same tag
        // return the same object.
        synchronized (settings) {
            LogSettings value = settings.get(key);
            if (value == null) {
                value = new LogSettings();
                settings.put(key, value);
            }
            return value;
        }
    }

    @Override
    public void verbose(String message, Object... args) {
        print(android.util.Log.VERBOSE, null, message, args);
    }

    @Override
    public void debug(String message, Object... args) {
        print(android.util.Log.DEBUG, null, message, args);
    }

    @Override
    public void json(String json) {
        String text = json == null ? "" : json.trim();
        try {
            // Text that starts with '[' is parsed as an array and anything else as an object;
            // either is then re-printed with a two-space indent.
            text = text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2);
        } catch (JSONException e) {
            // Text that is no JSON is logged as it is.
        }
        // No arguments are passed, so print skips String.format and any percent signs in the JSON
        // stay as they are.
        print(android.util.Log.DEBUG, null, text);
    }

    @Override
    public void xml(String xml) {
        print(android.util.Log.DEBUG, null, xml);
    }

    @Override
    public void info(String message, Object... args) {
        print(android.util.Log.INFO, null, message, args);
    }

    @Override
    public void trace(String message, Object... args) {
        print(android.util.Log.VERBOSE, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        print(android.util.Log.WARN, null, message, args);
    }

    @Override
    public void error(String message, Object... args) {
        print(android.util.Log.ERROR, null, message, args);
    }

    /** Without a throwable the message is a debug line. */
    @Override
    public void exception(Throwable throwable, String message, Object... optionalArgs) {
        print(throwable == null ? android.util.Log.DEBUG : android.util.Log.ERROR, throwable, message, optionalArgs);
    }

    @Override
    public void line(String logcontent) {
        if (logcontent != null) {
            // Each piece goes straight to the debug level and bypasses print, so no thread line,
            // stack lines or settings apply.
            for (String line : logcontent.split("\n")) {
                android.util.Log.d(tag(), line);
            }
        }
    }

    private void print(int priority, Throwable throwable, String message, Object... args) {
        LogSettings current = getSettings();
        StringBuilder text = new StringBuilder();
        if (current.isShowThreadInfo()) {
            text.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        // A count given through withTag (0 or more) wins; -1 falls back to the tag's settings.
        int count = methodCount >= 0 ? methodCount : current.getMethodCount();
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int first = 0;
        // Skips frames of classes whose names start with "log.", so that counting starts at the
        // caller. The settings' offset then skips further frames.
        while (first < trace.length && trace[first].getClassName().startsWith("log.")) {
            first++;
        }
        first += current.getMethodOffset();
        // Example: with first at 3 after skipping, an offset of 1 and a count of 2, frames 4 and 5
        // are printed; a shorter trace stops sooner.
        for (int i = first; i < trace.length && i < first + count; i++) {
            text.append("at ").append(trace[i]).append('\n');
        }
        String body = message == null ? "" : message;
        if (args != null && args.length > 0) {
            // Formatting runs only when arguments are given, so a lone percent sign with no
            // arguments is logged as it is.
            body = String.format(body, args);
        }
        text.append(body);
        if (throwable != null) {
            text.append('\n').append(android.util.Log.getStackTraceString(throwable));
        }
        android.util.Log.println(priority, tag(), text.toString());
    }
}
