/*
 * Sends the report's two tracking events through the shared EventTracker. Each method fixes the
 * event name, and the caller supplies only the map.
 */
package com.didi.sdk.keyreport.tools;

import com.didi.sdk.business.api.EventTracker;

import java.util.Map;

/**
 * The key report's event tracking (Omega, through the app's EventTracker).
 */
public final class ReportTracker {

    /** A tap on the event panel: which function its "function_type" names. */
    public static final String EVENT_USER_EXP_CLICK = "map_report_user_exp_ck";
    /** The event panel closed without a report, with the attributes its host gave. */
    public static final String EVENT_VOTE_CLOSE = "map_report_vote_close";

    private ReportTracker() {
    }

    public static void track(Map<String, ?> params) {
        // Every call here is sent as the click event, whatever the map holds.
        EventTracker.getInstance().trackEvent(EVENT_USER_EXP_CLICK, params);
    }

    public static void trackAttrs(Map<String, ?> attrs) {
        // Every call here is sent as the close event, whatever the map holds.
        EventTracker.getInstance().trackEvent(EVENT_VOTE_CLOSE, attrs);
    }
}
