/*
 * Three static pass-throughs to ApolloControl, each read on every call with no caching here. The
 * sunrise and sunset shifts come back as Strings, so any parsing into minutes is left to callers.
 */
package app.common;

import n8.ApolloControl;

/**
 * The remote settings of the day/night switch under the names the day/night code calls them by:
 * ApolloControl's day/night change time switch and its sunrise and sunset shifts (minutes).
 */
public final class TwilightConfig {

    private TwilightConfig() {
    }

    public static boolean isNativeTwilightEnabled() {
        return ApolloControl.isDayNightChangeEnabled();
    }

    public static String getSunriseExtra() {
        return ApolloControl.getSunriseTime();
    }

    public static String getSunsetExtra() {
        return ApolloControl.getSunsetTime();
    }
}
