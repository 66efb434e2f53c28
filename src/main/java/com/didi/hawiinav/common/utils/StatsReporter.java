/*
 * A thin guard in front of Omega.trackEvent.
 */
package com.didi.hawiinav.common.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * Sends the navigation's collected statistics as one analytics event under their key.
 */
public final class StatsReporter {
    private StatsReporter() {
    }

    public static void report(String key, Map<String, Long> stat) {
        // A missing key or map sends nothing, silently; an empty map is still sent.
        if (key == null || stat == null) {
            return;
        }
        Omega.trackEvent(key, stat);
    }
}
