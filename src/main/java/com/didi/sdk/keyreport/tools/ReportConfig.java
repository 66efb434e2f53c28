/*
 * Holds the report's fixed settings as constants behind static getters, so callers read them
 * without an instance.
 */
package com.didi.sdk.keyreport.tools;

/**
 * The key report's settings that its popups start from.
 */
public final class ReportConfig {

    /** Seconds that a report's video popup stays before it closes by itself. */
    private static final int VIDEO_AUTO_CLOSE_TIME = 20;

    private ReportConfig() {
    }

    public static int getVideoAutoCloseTime() {
        return VIDEO_AUTO_CLOSE_TIME;
    }
}
