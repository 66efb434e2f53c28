/*
 * Wraps an order's status code and business id in a small mutable value whose predicates test the
 * status against fixed codes. create() copies both numbers from a ServingOrderInfo, and chained
 * setters change them later.
 */
package com.didi.sdk.business.core.broadorder.api.model;

import order.model.OrderStatus;
import orderinfo.ServingOrderInfo;

public class FilterOrder implements FilterOrderI {

    public int mStatus;

    public int mBusinessId = 0;

    private FilterOrder() {
    }

    public FilterOrder(int status, int businessId) {
        mStatus = status;
        mBusinessId = businessId;
    }

    /**
     * Copies the two ints once, so later changes to orderInfo do not reach this object; a null
     * orderInfo throws NullPointerException.
     */
    public static FilterOrderI create(ServingOrderInfo orderInfo) {
        return new FilterOrder(orderInfo.getStatus(), orderInfo.getBusinessId());
    }

    @Override
    public FilterOrder setStatus(int status) {
        mStatus = status;
        return this;
    }

    @Override
    public FilterOrder setBusinessId(int businessId) {
        mBusinessId = businessId;
        return this;
    }

    @Override
    public boolean isStatus2011() {
        // Each isStatusN test compares the raw code with the number in its name and nothing else.
        return mStatus == 2011;
    }

    @Override
    public boolean isStatus2() {
        return mStatus == 2;
    }

    @Override
    public boolean isStatus1() {
        return mStatus == 1;
    }

    @Override
    public boolean isStatus4() {
        return mStatus == 4;
    }

    /**
     * The order's trip has ended (order.model.OrderStatus.FINISH).
     */
    @Override
    public boolean isFinished() {
        return mStatus == OrderStatus.FINISH;
    }

    /**
     * Cancelled by a party or by the server.
     */
    @Override
    public boolean isCanceled() {
        // True for either cancel code, so both kinds of cancellation count here.
        return mStatus == OrderStatus.CANCEL || mStatus == OrderStatus.ORDER_SERVER_CANCEL;
    }

    /**
     * The passenger is on board and the trip runs.
     */
    @Override
    public boolean isStarted() {
        return mStatus == OrderStatus.SEND_PASSENGER;
    }

    /**
     * The driver is at the pick-up point, waiting for the passenger.
     */
    @Override
    public boolean isArrived() {
        return mStatus == OrderStatus.WAIT_PASSENGER;
    }

    @Override
    public int getBusinessId() {
        return mBusinessId;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "FilterOrder{" +
                "mStatus=" + mStatus +
                ", mBusinessId=" + mBusinessId +
                '}';
    }
}
