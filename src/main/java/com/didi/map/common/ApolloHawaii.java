/*
 * Each method reads its Apollo toggle anew on every call; nothing is cached here, and the test
 * address shares its toggle with isUseTestUrl.
 */
package com.didi.map.common;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * The map engine's (Hawaii's) remote switches, read from Apollo.
 */
public final class ApolloHawaii {
    private ApolloHawaii() {
    }

    /** Whether a crash that the map engine reports is thrown again after it is logged and reported. */
    public static boolean isHawaiiLogCrashOpen() {
        return Apollo.getToggle("hawaii_log_crash").allow();
    }

    /** Whether the navigation's services go to a test address (getTestUrlIP) instead of the map hosts. */
    public static boolean isUseTestUrl() {
        return Apollo.getToggle("hawaii_use_test_url").allow();
    }

    /** The test address: the test switch's parameter "ip", "" when it names none. */
    public static String getTestUrlIP() {
        // The parameter is read whether or not the toggle allows, so check isUseTestUrl before
        // using the address.
        return Apollo.getToggle("hawaii_use_test_url").getExperiment().getParam("ip", "");
    }

    /** Whether the junction pictures' merged service goes to its test address. */
    public static boolean isUseTestUrlEnlargeV4() {
        // A toggle of its own, so this service switches independently of isUseTestUrl.
        return Apollo.getToggle("hawaii_use_test_url_enlarge_v4").allow();
    }
}
