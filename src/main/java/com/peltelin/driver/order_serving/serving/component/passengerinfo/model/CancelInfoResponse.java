/*
 * Gson model of a cancel response whose data object carries a toast message and a text to play,
 * both read directly from JSON fields.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelInfoResponse extends BaseNetResponse implements Serializable {
    public static class CancelInfo {
        @SerializedName("toast")
        public String toast;
        @SerializedName("play_txt")
        public String playText;
    }

    @SerializedName("data")
    public CancelInfo data;
}
