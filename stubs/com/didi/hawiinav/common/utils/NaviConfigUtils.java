/*
 * Stand-in for the navigation engine's config switches, which the engine reads from its remote
 * config (not to be had here): the switches stay off.
 */
package com.didi.hawiinav.common.utils;

public final class NaviConfigUtils {

    private NaviConfigUtils() {
    }

    /** Whether the navigation hands the fused location's (FLP) logging switch on; off. */
    public static boolean isFlpSwitchEnabled() {
        return false;
    }
}
