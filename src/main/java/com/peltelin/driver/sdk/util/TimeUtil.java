/*
 * Turns the device clock into server time by adding the millisecond offset that ServerTimeConfig
 * keeps.
 */
package com.peltelin.driver.sdk.util;

import com.peltelin.driver.config.ServerTimeConfig;

/**
 * The time as the server counts it.
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    /**
     * Seconds since the epoch on the server's clock.
     */
    public static long currentSeconds() {
        // E.g. 10500 ms of device time plus an offset of 1000 gives 11500, and the division drops
        // the remainder to give 11 seconds.
        return (System.currentTimeMillis() + ServerTimeConfig.getInstance().getTimeDiff()) / 1000;
    }
}
