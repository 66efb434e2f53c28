/*
 * Static log front end for the location business: it fetches one logger named "locbusiness" when
 * the class loads, and each level passes its format and arguments to that logger.
 */
package app.locate;

import com.didi.sdk.logging.LoggerFactory;

import logging.Logger;

public class LogUtil {
    /**
     * Public and not final, so other code can read or replace it; while it is null, every level
     * call does nothing.
     */
    public static Logger logger;

    static {
        try {
            // Catching Throwable covers errors as well as exceptions, so loading this class never
            // fails because of the logger.
            logger = LoggerFactory.getLogger("locbusiness");
        } catch (Throwable e) {
            // Logging stays off when the logger cannot be created.
        }
    }

    /**
     * This level is a no-op and never reaches the logger.
     */
    public static void verbose(String s, Object... args) {
    }

    /**
     * Every level checks for null because logger stays null when creation failed.
     */
    public static void info(String s, Object... args) {
        if (logger != null) {
            logger.info(s, args);
        }
    }

    public static void warn(String s, Object... args) {
        if (logger != null) {
            logger.warn(s, args);
        }
    }

    public static void error(String s, Object... args) {
        if (logger != null) {
            logger.error(s, args);
        }
    }

    public static void debug(String s, Object... args) {
        if (logger != null) {
            logger.debug(s, args);
        }
    }

}
