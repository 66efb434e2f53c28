package com.peltelin.driver.util;

import com.didi.sdk.business.api.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the app's privacy-sensitive calls (HookUtil). The same event as
 * DriverTrackingEvents.reportPrivacyTech, which is kept out of the build with the order-serving
 * client.
 */
public final class OrderTrackReporter {

    private OrderTrackReporter() {
    }

    public static void reportPrivacyTech(String report, String methodStack, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("report", report);
        map.put("methodStack", methodStack);
        map.put("value", value);
        EventTracker.getInstance().trackEventWithParams("tech_kf_privacy_report", map);
    }
}
