/*
 * ArrivedData extends InterceptModel, so one data object holds both the interception fields and
 * late_control. Whichever of them the server does not fill stays null or at its default.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to the driver's arrival at the pick-up place (RequestHttpBiz.sendArrived): on success the
 * order's lateness rules; on a refusal the interception the driver goes through first, if any.
 */
public class NOrderArrivedResponse extends BaseNetResponse {
    @SerializedName("data")
    public ArrivedData data;

    public static class ArrivedData extends InterceptModel {
        @SerializedName("late_control")
        public OrderLateControl lateControl;
    }
}
