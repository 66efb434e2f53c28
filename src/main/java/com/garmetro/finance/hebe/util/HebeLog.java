/*
 * Static logging facade that forwards each level to one shared logger named "hebe", so callers log
 * without holding a logger of their own.
 */
package com.garmetro.finance.hebe.util;

import com.didi.sdk.logging.LoggerFactory;

import logging.Logger;

public class HebeLog {

    /**
     * Public and not final, so assigning another Logger here redirects the output of every helper
     * below.
     */
    public static Logger logger = LoggerFactory.getLogger("hebe");

    public static void debug(String message, Object... args) {
        logger.debug(message, args);
    }

    public static void info(String message, Object... args) {
        logger.info(message, args);
    }

    /**
     * Unlike the varargs helpers, error and warn take one throwable and pass it to the
     * throwable-aware logger calls, with no format arguments.
     */
    public static void error(String message, Throwable throwable) {
        logger.errorWithThrowable(message, throwable);
    }

    public static void warn(String message, Throwable throwable) {
        logger.warnWithThrowable(message, throwable);
    }

    public static void verbose(String message, Object... args) {
        logger.verbose(message, args);
    }

    public static void trace(String message, Object... args) {
        logger.trace(message, args);
    }

    public static void wtf(String message, Object... args) {
        logger.wtf(message, args);
    }
}
