/*
 * Forwards a map of event parameters to Omega, using the map's "eventid" entry as the event name.
 */
package com.didi.safety.god.http;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * Tracks the safety check's events; each carries its event id under "eventid".
 */
public final class SafetyEventTracker {
    private SafetyEventTracker() {
    }

    public static void trackEvent(Map<String, Object> params) {
        Object eventId = params.get("eventid");
        // A map with no "eventid" entry is dropped silently; when sent, the id stays in the map
        // that Omega receives.
        if (eventId != null) {
            Omega.trackEvent(String.valueOf(eventId), params);
        }
    }
}
