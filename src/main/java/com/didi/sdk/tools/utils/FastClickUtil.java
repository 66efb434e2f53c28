/*
 * Shares ClickUtils' single timestamp, so a tap that passes here makes a quick tap through
 * ClickUtils count as fast, and the other way round.
 */
package com.didi.sdk.tools.utils;

/**
 * The tap guard under the name the order cards and settings views use (ClickUtils holds it).
 */
public final class FastClickUtil {

    private FastClickUtil() {
    }

    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }
}
