/*
 * Carries the id and a message for a broadcast order reported as cancelled, on top of the fields
 * of the shared network response.
 */
package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

public class BaseBroadOrderResultCancelled extends BaseNetResponse {

    protected static final String LOG_PREFIX = "OrderCancelled -> ";

    public String mOrderId;

    public String mMsg;

    public BaseBroadOrderResultCancelled(String orderId) {
        mOrderId = orderId;
    }

}
