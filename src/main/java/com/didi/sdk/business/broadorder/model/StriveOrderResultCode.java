/*
 * Five outcomes of a grab attempt; OTHER is the catch-all for every failure not named.
 */
package com.didi.sdk.business.broadorder.model;

/**
 * How grabbing an order ended: got it, already grabbed by the driver, cancelled, still waiting for
 * the result, or any other failure.
 */
public enum StriveOrderResultCode {
    SUCCESS,
    STRIVED_ORDER,
    ORDER_CANCEL,
    WAIT,
    OTHER
}
