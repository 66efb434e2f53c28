/*
 * Logging entry points that each combine the shared tagPrefix with the given tag; the message and
 * throwable arguments are not read. Debug, verbose and info calls return at once unless
 * BuildInfo.isEnabled reports a debuggable build, while warn, error and exception calls run
 * regardless of it.
 */
package app.util3;

/**
 * Logging facade; messages are not written anywhere.
 */
public class LogUtils {

    /**
     * Starts empty; setTagPrefix replaces it for all later calls.
     */
    public static String tagPrefix = "";

    public static void logException(String tag, String msg, Throwable tr) {
        new StringBuilder().append(tagPrefix).append(tag);
    }

    public static void logDebug(String tag, String msg) {
        if (!BuildInfo.isEnabled()) return;
        new StringBuilder().append(tagPrefix).append(tag);
    }

    public static void logWarn(String tag, String msg) {
        new StringBuilder().append(tagPrefix).append(tag);
    }

    public static void logVerbose(String tag, String msg) {
        if (!BuildInfo.isEnabled()) return;
        new StringBuilder().append(tagPrefix).append(tag);
    }

    public static void logInfo(String tag, String msg) {
        if (!BuildInfo.isEnabled()) return;
        new StringBuilder().append(tagPrefix).append(tag);
    }

    /**
     * @param tagPrefix app通用的tag前缀
     */
    public static void setTagPrefix(String tagPrefix) {
        LogUtils.tagPrefix = tagPrefix;
    }

    public static void logError(String tag, String msg) {
        new StringBuilder().append(tagPrefix).append(tag);
    }
}
