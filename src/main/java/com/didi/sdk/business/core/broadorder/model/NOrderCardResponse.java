/*
 * A network response whose data field Gson fills from the JSON key data with a base broadcast
 * order; it is null when the key is absent.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.broadorder.model.BaseBroadOrder;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer to asking for an order's card (dOrderCard).
 */
public class NOrderCardResponse extends BaseNetResponse {
    @SerializedName("data")
    public BaseBroadOrder data;
}
