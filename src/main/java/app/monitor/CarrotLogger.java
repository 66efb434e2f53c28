/*
 * Sends logs to a module logger named "Carrot". Each static helper joins the prefix and message
 * with two spaces and logs them at error, warn, info or debug level.
 */
package app.monitor;

import logging.Logger;

public class CarrotLogger {
    public static final Logger logger = com.didi.sdk.logging.LoggerFactory.getModuleLogger("Carrot", "Carrot_Log");

    public static void logError(String prefix, String message, Throwable e) {
        logger.error(prefix + "  " + message, e);
    }

    public static void logWarn(String prefix, String message) {
        logger.warn(prefix + "  " + message);
    }

    public static void logInfo(String prefix, String message) {
        logger.info(prefix + "  " + message);
    }

    public static void logDebug(String prefix, String message) {
        logger.debug(prefix + "  " + message);
    }
}
