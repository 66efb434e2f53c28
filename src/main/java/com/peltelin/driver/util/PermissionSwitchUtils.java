/*
 * Holds only the location switch enum; the private constructor keeps the outer class from being
 * created, and the declaration order fixes each constant's ordinal.
 */
package com.peltelin.driver.util;

/**
 * The location switches that AppUtils tells the driver about when the location settings can't be
 * opened. Written from AppUtils' calls.
 */
public final class PermissionSwitchUtils {

    private PermissionSwitchUtils() {
    }

    /** Which location sources the system has on: satellites only, network only, or none. */
    public enum PermissionSwitchState {
        LOCATION_SWITCH_GPS_ONLY,
        LOCATION_SWITCH_NETWORK_ONLY,
        LOCATION_SWITCH_OFF
    }
}
