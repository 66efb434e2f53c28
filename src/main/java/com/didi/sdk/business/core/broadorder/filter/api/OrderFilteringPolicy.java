package com.didi.sdk.business.core.broadorder.filter.api;

/**
 * What happens to a broadcast order that arrives while a screen marked @OrderFiltering is in front.
 */
public enum OrderFilteringPolicy {
    /**
     * The order is dropped.
     */
    DISCARD,
}
