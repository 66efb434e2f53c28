/*
 * Static only; the tag and message pass on unchanged, so level and filtering are those of
 * LogUtil.debug.
 */
package log;

import logging.LogUtil;

/**
 * The POI cache's log: each tagged line goes to the app's tagged debug log (logging.LogUtil).
 */
public final class LogRecorder {

    private LogRecorder() {
    }

    public static void debug(String tag, String message) {
        LogUtil.debug(tag, message);
    }
}
