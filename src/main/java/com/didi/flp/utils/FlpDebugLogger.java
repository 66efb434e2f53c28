/*
 * A static log front that forwards every line to the location SDK's LogHelper. Only log also
 * passes the line to the host's LogInterface, and only when one has been set.
 */
package com.didi.flp.utils;

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

import flp.core.LogInterface;

/**
 * The fused-location module's debug log, written through the location SDK's log.
 */
public final class FlpDebugLogger {
    /** The host's log (FusionLocationProvider.setLogInterface); it also gets each log line. */
    public static LogInterface mLogInterface;

    private FlpDebugLogger() {
    }

    public static void log(String msg) {
        LogHelper.log(msg);
        // Reads the field once, so a concurrent reset to null between the check and the call
        // cannot cause a NullPointerException.
        LogInterface host = mLogInterface;
        if (host != null) {
            host.log(msg);
        }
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
