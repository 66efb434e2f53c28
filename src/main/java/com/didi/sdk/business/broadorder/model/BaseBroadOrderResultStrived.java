/*
 * Carries the id, a driver-info string and a message for a broadcast order reported as taken, on
 * top of the fields of the shared network response.
 */
package com.didi.sdk.business.broadorder.model;

import androidx.annotation.NonNull;

import com.didi.sdk.foundation.net.BaseNetResponse;

public class BaseBroadOrderResultStrived extends BaseNetResponse {

    protected static final String LOG_PREFIX = "OrderStrived -> ";

    public String mOrderId;

    public String mDriverInfo;

    public String mMsg;

    public BaseBroadOrderResultStrived(@NonNull String orderId) {
        mOrderId = orderId;
    }

}
