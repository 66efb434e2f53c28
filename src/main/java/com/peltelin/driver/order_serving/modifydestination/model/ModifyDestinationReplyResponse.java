/*
 * Reads the reply's data object as a ModifyDestinationResultModel beside BaseNetResponse's fields;
 * data is null when the reply has none.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the destination-change request; the result itself is under "data".
 */
public class ModifyDestinationReplyResponse extends BaseNetResponse {
    @SerializedName("data")
    public ModifyDestinationResultModel data;
}
