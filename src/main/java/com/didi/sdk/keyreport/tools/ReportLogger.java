/*
 * Passes each report log line, with its tag, straight to the shared Logger instance without
 * filtering.
 */
package com.didi.sdk.keyreport.tools;

import logging.Logger;

/**
 * The key report's log: each line goes, with its tag, to the app's log writer.
 */
public final class ReportLogger {

    private ReportLogger() {
    }

    public static void logInfo(String tag, String message) {
        Logger.instance().log(tag, message);
    }
}
