/*
 * A plain holder read by OrderCancelManager, which ignores it unless oid is set and isSuccess is
 * true.
 */
package com.peltelin.driver.order_serving.cancel;

/**
 * A cancellation of an order being served: the order, its travel and whether it went through.
 */
public class CancelModel {
    public String oid;
    public String travelId;
    public boolean isSuccess;
}
