/*
 * The answer's data object is read directly into an InterceptModel, stored as interceptModel; it
 * is null when the server sends no data.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to the arrival application of a booked order (RequestHttpBiz.applyArrived): the
 * interception the driver goes through first, when the server asks for one.
 */
public class ApplyArrivedResponse extends BaseNetResponse {
    @SerializedName("data")
    public InterceptModel interceptModel;
}
