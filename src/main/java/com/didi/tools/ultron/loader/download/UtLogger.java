/*
 * Package-private static helpers that join the tag and message with one space and log the line at
 * info or error level. For example, tag "dl" and message "done" give the line "dl done".
 */
package com.didi.tools.ultron.loader.download;

import logging.Logger;

/**
 * The native-library loader's download log: lines under a tag, to the logger the loader was
 * started with (Logger.instance()).
 */
final class UtLogger {
    private UtLogger() {
    }

    static void i(String tag, String message) {
        Logger.instance().info("%s %s", tag, message);
    }

    static void e(String tag, String message) {
        Logger.instance().error("%s %s", tag, message);
    }
}
