/*
 * Writes one info-level log entry under a fixed tag for each show or click.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.sdk.log.DriverLogger;

import java.util.Map;

/**
 * Records when an ad is shown or clicked, by where it is placed, in the app's log.
 */
public final class AdEventTracker {
    private AdEventTracker() {
    }

    public static void trackShow(String placement, Map<String, Object> logData) {
        // The map prints through its toString, e.g. "show banner {id=1}"; a null placement or map
        // prints as "null".
        DriverLogger.getInstance().log("AdEventTracker", "show " + placement + " " + logData);
    }

    public static void trackClick(String placement, Map<String, Object> logData) {
        DriverLogger.getInstance().log("AdEventTracker", "click " + placement + " " + logData);
    }
}
