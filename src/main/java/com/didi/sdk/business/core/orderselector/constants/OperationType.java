/*
 * Names each cause of an order list request, from first entry to sort change.
 */
package com.didi.sdk.business.core.orderselector.constants;

/**
 * What the driver or the selector did that led to a list request.
 */
public enum OperationType {
    FIRST_IN,
    PULL_TO_REFRESH,
    AUTO_REFRESH,
    PULL_TO_LOAD_MORE,
    ORDER_GRAB_FAIL,
    SORT_TYPE_CHANGED
}
