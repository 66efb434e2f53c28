/*
 * Single shared holder of the current UniversalPayParams, reached through INSTANCE. The field is
 * volatile, so a value set on one thread is seen by others, and it is null until first set.
 */
package com.kf.universal.base.omega;

import com.kf.universal.open.param.UniversalPayParams;

/**
 * The pay params of the order that the cashier is paying now, which every pay event carries.
 */
public final class OrderStore {

    public static final OrderStore INSTANCE = new OrderStore();

    private volatile UniversalPayParams payParams;

    private OrderStore() {
    }

    public UniversalPayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(UniversalPayParams payParams) {
        this.payParams = payParams;
    }
}
