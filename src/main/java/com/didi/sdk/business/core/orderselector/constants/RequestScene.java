/*
 * Separates the first request from automatic and manual refreshes.
 */
package com.didi.sdk.business.core.orderselector.constants;

/**
 * Why the order selector asks for its list: the first open, a refresh of its own, or one the driver
 * asked for.
 */
public enum RequestScene {
    FIRST_IN,
    REFRESH_AUTO,
    REFRESH_MANUAL
}
