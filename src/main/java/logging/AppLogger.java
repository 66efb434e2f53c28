/*
 * A stateless singleton plus one static method; both read Logger.instance() at call time, so they
 * follow the logger set most recently.
 */
package logging;

/**
 * The app modules' line log: each line goes, with its tag, to the logging framework's Logger.
 */
public final class AppLogger {
    private static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Logger.instance().log(tag, message);
    }

    /** An error line under a tag, its text formatted from the format and its arguments. */
    public static void error(String tag, String format, Object... args) {
        // Without arguments the format is used as it is; the resulting text then goes in as a
        // single argument after the tag.
        Logger.instance().error("%s %s", tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
