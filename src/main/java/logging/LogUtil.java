/*
 * Static helpers; log and debug go to whatever Logger.instance() holds at call time, while
 * getLogger asks the framework's factory directly.
 */
package logging;

/**
 * The audio modules' line log: each line, which carries its module's own prefix, goes to the
 * logging framework's Logger.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        // The message is passed as an argument rather than as the format, so any percent signs in
        // it print as they are.
        Logger.instance().info("%s", message);
    }

    /** The logger of a tag (the share callback's "Plugin"): its lines go to the system log under the tag. */
    public static Logger getLogger(String tag) {
        return com.didi.sdk.logging.LoggerFactory.getLogger(tag);
    }

    /** A tagged line at debug level (the key-report voice recorder's log). */
    public static void debug(String tag, String message) {
        Logger.instance().debug("%s: %s", tag, message);
    }
}
