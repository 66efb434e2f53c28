/*
 * Has a single constant, so every selector tab is HH_SELECTOR.
 */
package com.didi.sdk.business.core.orderselector.constants;

/**
 * The tabs of the order selector; the selector shows the instant order list of HH_SELECTOR.
 */
public enum OrderTabType {
    HH_SELECTOR
}
