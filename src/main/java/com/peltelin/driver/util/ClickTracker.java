/*
 * Sends entry clicks to Omega. track(entry) sends the fixed event id with one entry attribute, and
 * the two named shortcuts pass fixed entry names. The typed variant appends its type to the event
 * id, so type 3 sends driver_entry_ck_3.
 */
package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.Collections;

/**
 * Counts the opening of a screen or entry: one Omega event with the entry's name.
 */
public final class ClickTracker {
    static final String EVENT_ID = "driver_entry_ck";

    private ClickTracker() {
    }

    public static void track(String entry) {
        Omega.trackEvent(EVENT_ID, Collections.singletonMap("entry", entry));
    }

    /**
     * An event of a numbered kind (8: the recorder around a call) with its step and value.
     */
    public static void track(int type, String step, String value) {
        // Each call builds a new map, so events never share attribute objects.
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("step", step);
        attrs.put("value", value);
        Omega.trackEvent(EVENT_ID + "_" + type, attrs);
    }

    public static void trackPersonalCenterClick() {
        track("personal_center");
    }

    public static void trackMsgCenterClick() {
        track("msg_center");
    }
}
