/*
 * Sends every tracking call to Omega's static trackEvent. getInstance, get, getTracker and
 * instance return one object. The track, trackEventWithParams, trackSimpleEvent and trackEventOnly
 * forms are other names for the one- and two-argument trackEvent calls.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.util.Log;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * The business code's event tracking; every form goes to Omega, the app's analytics.
 */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public static EventTracker get() {
        return INSTANCE;
    }

    public static EventTracker getTracker() {
        return INSTANCE;
    }

    public static EventTracker instance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId) {
        Omega.trackEvent(eventId);
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        // A null map is replaced by a new empty HashMap, so Omega always receives a map.
        Omega.trackEvent(eventId, params == null ? new HashMap<String, Object>() : params);
    }

    public void trackEvent(String eventId, String label, Map<String, ?> params) {
        Omega.trackEvent(eventId, label, params == null ? new HashMap<String, Object>() : params);
    }

    public void track(String eventId) {
        trackEvent(eventId);
    }

    public void track(String eventId, Map<String, ?> params) {
        trackEvent(eventId, params);
    }

    public void trackEventWithParams(String eventId, Map<String, ?> params) {
        trackEvent(eventId, params);
    }

    public void trackSimpleEvent(String eventId) {
        trackEvent(eventId);
    }

    /** An event without parameters. */
    public void trackEventOnly(String eventId) {
        trackEvent(eventId);
    }

    /** An error of the named module, with its stack trace. */
    public void reportError(String module, Throwable e) {
        // Sent as the event tech_error with two params: module, and error holding the whole stack
        // trace text that Log builds.
        Map<String, Object> params = new HashMap<>();
        params.put("module", module);
        params.put("error", Log.getStackTraceString(e));
        trackEvent("tech_error", params);
    }

    /** The name the events of an activity's page carry: its class's simple name. */
    public String getPageName(Activity activity) {
        // A null activity gives the empty string; an instance of a class MainActivity gives
        // MainActivity, without its package.
        return activity == null ? "" : activity.getClass().getSimpleName();
    }
}
