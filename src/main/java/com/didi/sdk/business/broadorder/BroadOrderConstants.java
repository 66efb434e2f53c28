/*
 * Holds the broadcast action string; the private constructor keeps the class from being
 * instantiated.
 */
package com.didi.sdk.business.broadorder;

/**
 * Names of the broad-order (an order offered to the driver) broadcasts.
 */
public final class BroadOrderConstants {
    /** A broad order arrived or changed: the home page refreshes its data. */
    public static final String ACTION_BROAD_ORDER = "action_broad_order";

    private BroadOrderConstants() {
    }
}
