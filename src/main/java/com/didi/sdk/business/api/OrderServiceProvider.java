/*
 * Declares contracts only: ServingOrder is an empty marker, and Order adds two int getters for
 * type and status, whose values are set by the implementing classes.
 */
package com.didi.sdk.business.api;

/**
 * The order service's contracts. The serving flow's IOrder combines a served
 * order with the IM's trip state (IMServiceProvider.TripState) and names no member of its own here.
 */
public interface OrderServiceProvider {

    /** An order the driver is serving. */
    interface ServingOrder {
    }

    /**
     * A serving order under the name order.model.ServingOrderInfo extends: its type and status.
     */
    interface Order extends ServingOrder {
        int getOrderType();

        int getOrderStatus();
    }
}
