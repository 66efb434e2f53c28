/*
 * Stand-in for the wallet (CydeLia) payment SDK's analytics, a payment service that can't be had
 * here: its events go to the app's analytics.
 */
package com.fin.pay.pay.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

public final class OmegaUtils {

    private OmegaUtils() {
    }

    public static void trackEvent(String eventId, Map<String, ?> params) {
        Omega.trackEvent(eventId, params);
    }
}
