/*
 * Mutable cache entry. updateOrderInfo swaps in a newer order, and reduceProlongedDuration
 * overwrites the remaining seconds.
 */
package com.peltelin.driver.app.third.audiorecorder;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

/**
 * One order in the trip recording's cache: the order and how many seconds the recording goes on
 * after the order ends.
 */
public class ServingRecordCacheModel {
    public NOrderInfo orderInfo;
    public long prolongedDuration;

    public ServingRecordCacheModel(NOrderInfo orderInfo, long prolongedDuration) {
        this.orderInfo = orderInfo;
        this.prolongedDuration = prolongedDuration;
    }

    /**
     * Takes the order's newer copy; true when its need for recording changed.
     */
    public boolean updateOrderInfo(NOrderInfo newOrderInfo) {
        // A first order (null before) always counts as changed. When an old order exists,
        // newOrderInfo must not be null, since its isNeedRecord is read.
        boolean changed = orderInfo == null || orderInfo.isNeedRecord() != newOrderInfo.isNeedRecord();
        orderInfo = newOrderInfo;
        return changed;
    }

    public void reduceProlongedDuration(long remaining) {
        // Sets rather than subtracts: the caller passes what remains, for example 30 after 90 of
        // 120 seconds.
        prolongedDuration = remaining;
    }
}
