/*
 * Its one callback carries the new state, the order id and extra text.
 */
package com.didichuxing.bigdata.dp.locsdk.biz;

/**
 * Told when the driver's work state changes, with the order and what changed it.
 */
public interface BizStateListener {
    void onBizStateChanged(BizState state, String orderId, String extra);
}
