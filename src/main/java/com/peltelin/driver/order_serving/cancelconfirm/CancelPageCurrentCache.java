/*
 * One shared instance keeps the id in a volatile field, so a write on one thread is seen by later
 * reads on others.
 */
package com.peltelin.driver.order_serving.cancelconfirm;

/**
 * The order whose cancellation the driver is going through now (CancelUtil sets it while its
 * request runs), or null.
 */
public final class CancelPageCurrentCache {
    public static final CancelPageCurrentCache INSTANCE = new CancelPageCurrentCache();

    private volatile String currentOrderId;

    private CancelPageCurrentCache() {
    }

    public String getCurrentOrderId() {
        return currentOrderId;
    }

    public void setCurrentOrderId(String orderId) {
        currentOrderId = orderId;
    }
}
