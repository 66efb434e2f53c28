/*
 * Sends one analytics event per call under a fixed event id, with the code, action and detail as
 * its three attributes.
 */
package com.weltetor.didispeech.client;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the speech engine's results (a code, what happened, and a detail) as analytics events.
 */
public final class Reporter {
    public static final String EVENT_ID = "tech_speech_report";

    private Reporter() {
    }

    public static void report(int code, String action, String detail) {
        // A fresh map on every call; a null action or detail is put in as it is.
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("code", code);
        attrs.put("action", action);
        attrs.put("detail", detail);
        Omega.trackEvent(EVENT_ID, attrs);
    }
}
