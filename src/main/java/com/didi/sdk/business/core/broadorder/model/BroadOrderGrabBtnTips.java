/*
 * Gson model holding the subtitle text, read from "content", for the grab button, with a toString
 * for logs.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

public class BroadOrderGrabBtnTips {
    /**
     * 文案副标题
     */
    @SerializedName("content")
    public String subTitle;

    @Override
    public String toString() {
        return "BroadOrderGrabBtnTips{" +
                "subTitle='" + subTitle + '\'' +
                '}';
    }
}
