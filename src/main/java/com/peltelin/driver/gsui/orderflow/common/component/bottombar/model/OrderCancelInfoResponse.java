/*
 * Gson model for the cancel-order reminder reply. The JSON object under "data" holds "pop_info",
 * whose "main_text" and "sub_text" fill the popup's two strings.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description:取消订单的提醒信息Response
 */
public class OrderCancelInfoResponse extends BaseNetResponse implements Serializable {

    public static class CancelInfo {

        public static class PopInfo implements Serializable {

            @SerializedName("main_text")
            public String mainText;

            @SerializedName("sub_text")
            public String subText;
        }

        @SerializedName("pop_info")
        public PopInfo popInfo;
    }

    /**
     * Stays null when the reply has no "data" key, because Gson leaves unmatched fields unset.
     */
    @SerializedName("data")
    public CancelInfo data;

}
