/*
 * Reports modify-destination card events through the business SDK's EventTracker; the explicit
 * import takes precedence over this package's EventTracker class. The three public methods only
 * choose the event id, and track sends a one-entry map holding order_id.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The modify-destination card's events (shown, agree pressed, reject pressed), each with the order id.
 */
public final class TrackUtil {
    private TrackUtil() {
    }

    public static void trackModifyCardShow(String orderId) {
        track("hh_modify_destination_card_sw", orderId);
    }

    public static void trackAgreeClick(String orderId) {
        track("hh_modify_destination_agree_ck", orderId);
    }

    public static void trackRejectClick(String orderId) {
        track("hh_modify_destination_reject_ck", orderId);
    }

    private static void track(String eventId, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        EventTracker.getInstance().trackEvent(eventId, params);
    }
}
