/*
 * Writes each event as one log line through DriverLogger with the tag EventTracker: the id, code=,
 * then the map's text, where a null map prints as null.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.sdk.log.DriverLogger;

import java.util.Map;

/**
 * Records the app's events with a result code and their attributes in the app's log.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void trackEvent(String eventId, int code, Map<String, Object> attrs) {
        DriverLogger.getInstance().log("EventTracker", eventId + " code=" + code + " " + attrs);
    }
}
