/*
 * Sends the location SDK's tracking events. Each report method packs its arguments into a fresh
 * HashMap under fixed keys and hands it to Omega.trackEvent under its own event name. The sampling
 * methods let callers decide beforehand whether to report at all. isHitPercent and shouldReport
 * give the same answer, and isHitSample draws from the class's one shared Random.
 */
package com.didichuxing.bigdata.dp.locsdk;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Random;

/**
 * The location SDK's events to Omega, with the sampling that decides whether one is sent.
 */
public class OmegaUtils {

    /**
     * One generator serves every isHitSample call, rather than a new one per call.
     */
    private static final Random RANDOM = new Random();

    /**
     * True for about percent in a hundred calls: 0 or less never, 100 or more always
     * (n8.EventTracker.isHitPercent).
     */
    public static boolean shouldReport(int percent) {
        return n8.EventTracker.isHitPercent(percent);
    }

    /**
     * Gives the same answer as shouldReport, for callers that use this name.
     */
    public static boolean isHitPercent(int percent) {
        return shouldReport(percent);
    }

    /**
     * True for about one call in sample: 1 always, 0 or less never.
     */
    public static boolean isHitSample(int sample) {
        // nextInt(sample) gives 0 to sample - 1, so with sample 4 the result is true only when it
        // draws 0, about one call in four. The sample > 0 test comes first because nextInt throws
        // on 0 or less.
        return sample > 0 && RANDOM.nextInt(sample) == 0;
    }

    public static void reportException(Throwable e, String where) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("where", where);
        // String.valueOf gives the throwable's toString, usually its class and message. For a null
        // e it gives the text null rather than throwing.
        params.put("exception", String.valueOf(e));
        Omega.trackEvent("map_locsdk_exception", params);
    }

    /**
     * GPS that stood still and then jumped: how far, after how long, between which providers.
     */
    public static void reportStuck(double distance, long timeInterval, String lastProvider, String provider) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("distance", distance);
        params.put("interval", timeInterval);
        params.put("last_provider", lastProvider);
        params.put("provider", provider);
        Omega.trackEvent("map_locsdk_gps_stuck", params);
    }

    /**
     * A fix's time corrected by network time: the provider, the correction, the elapsed realtime
     * now and of the fix, the age used, and the corrected time.
     */
    public static void reportTimeDiff(String provider, long timeDiff, long nowElapsedRealtime,
                                      long locElapsedRealtime, long interval, long adjustedTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("provider", provider);
        params.put("time_diff", timeDiff);
        params.put("now_elapsed", nowElapsedRealtime);
        params.put("loc_elapsed", locElapsedRealtime);
        params.put("interval", interval);
        params.put("adjusted_time", adjustedTime);
        Omega.trackEvent("map_locsdk_ntp_time_diff", params);
    }
}
