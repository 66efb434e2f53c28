package com.didi.flp.utils;

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

/**
 * The fused-location module's debug log, written through the location SDK's log.
 */
public final class FlpDebugLogger {
    private FlpDebugLogger() {
    }

    public static void log(String msg) {
        LogHelper.log(msg);
    }

    public static void debug(String msg) {
        LogHelper.debug(msg);
    }

    public static void error(String msg) {
        LogHelper.info(msg);
    }

    /** Lines that also belong in the debug log file. */
    public static void writeLog(String msg) {
        LogHelper.info(msg);
    }
}
