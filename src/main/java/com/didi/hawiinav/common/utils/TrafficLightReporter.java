/*
 * Both report methods start from the same shared fields built by light, add their own, and send
 * the map as one Omega event; nothing is kept between calls.
 */
package com.didi.hawiinav.common.utils;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the traffic light countdown to Omega: a sample of the clock offset when a light is
 * first shown, and each hide with the phase it ended in.
 */
public final class TrafficLightReporter {
    private TrafficLightReporter() {
    }

    /**
     * Sends a sample event; ntp travels as 1 or 0 rather than as a boolean.
     */
    public static void reportSample(LatLng target, String version, int direction, int naviType, int status,
                                    int seconds, String sample, boolean ntp, String cityId, int specialType) {
        Map<String, Object> params = light(target, version, direction, naviType, cityId, specialType);
        params.put("status", status);
        params.put("seconds", seconds);
        params.put("sample", sample);
        params.put("ntp", ntp ? 1 : 0);
        Omega.trackEvent("map_trafficlight_sample", params);
    }

    /**
     * Sends a hide event: the stage, remaining seconds, red time and reason travel as given,
     * unchecked.
     */
    public static void reportHide(LatLng target, String version, int direction, int naviType, String cityId,
                                  int stage, int remainingSeconds, int redTime, int specialType, int reason) {
        Map<String, Object> params = light(target, version, direction, naviType, cityId, specialType);
        params.put("stage", stage);
        params.put("remaining", remainingSeconds);
        params.put("red_time", redTime);
        params.put("reason", reason);
        Omega.trackEvent("map_trafficlight_hide", params);
    }

    /**
     * Builds a fresh map on each call, so two events never share fields.
     */
    private static Map<String, Object> light(LatLng target, String version, int direction, int naviType,
                                             String cityId, int specialType) {
        Map<String, Object> params = new HashMap<>();
        // With no target the lat and lng keys are left out rather than sent empty; the other keys
        // are always present, even when version or cityId is null.
        if (target != null) {
            params.put("lat", target.latitude);
            params.put("lng", target.longitude);
        }
        params.put("version", version);
        params.put("direction", direction);
        params.put("navi_type", naviType);
        params.put("city_id", cityId);
        params.put("special_type", specialType);
        return params;
    }
}
