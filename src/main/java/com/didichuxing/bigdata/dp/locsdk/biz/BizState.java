/*
 * Lists the driver work states that BizStateListener receives: off-duty changes first, then the
 * stages of an order.
 */
package com.didichuxing.bigdata.dp.locsdk.biz;

/**
 * Where the driver's work stands: off duty or on, and an order's stages.
 */
public enum BizState {
    USER_DRIVER_START_OFF,
    USER_DRIVER_END_OFF,
    ORDER_PICKUP,
    ORDER_WAIT,
    ORDER_ONTRIP,
    ORDER_COMPLETE,
    ORDER_CANCEL
}
