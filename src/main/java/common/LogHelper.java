/*
 * Single eagerly built logger whose info and error calls pass the tag and message straight to
 * performance.Logger's shared instance, which is fetched anew on each call.
 */
package common;

/**
 * The startup-time upload's logger under the name its files read:
 * performance.Logger (info and error lines to the module's "performanceSpeed" log).
 */
public final class LogHelper {
    private static final LogHelper INSTANCE = new LogHelper();

    private LogHelper() {
    }

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public void info(String tag, String message) {
        performance.Logger.getInstance().info(tag, message);
    }

    public void error(String tag, String message) {
        performance.Logger.getInstance().error(tag, message);
    }
}
