/*
 * Events collect in one static list under the class lock. flush logs each one with the
 * "ReportManager" tag in the order reported, then empties the list, so a flushed event is not
 * written again.
 */
package com.peltelin.driver.report;

import com.peltelin.driver.sdk.log.DriverLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Report events that wait to be written out; flush() writes them to the app's log.
 */
public final class ReportManager {
    /**
     * Unbounded: it grows until flush is called.
     */
    private static final List<String> pending = new ArrayList<>();

    private ReportManager() {
    }

    public static synchronized void report(String event) {
        pending.add(event);
    }

    public static synchronized void flush() {
        for (String event : pending) {
            DriverLogger.getInstance().log("ReportManager", event);
        }
        pending.clear();
    }
}
