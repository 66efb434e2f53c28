/*
 * Gson model for a PK result popup. It uses the same JSON keys as PkFailedReason and reuses that
 * class's CompareDriverData. reasonType is 0 when its key is absent, and the object fields stay
 * null.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BroadOrderPkInfo {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;

    @SerializedName("reason_type")
    public int reasonType;
    @SerializedName("pic_url")
    public String picUrl;

    @SerializedName("tts")
    public String tts;

    @SerializedName("button")
    public List<BroadOrderButtonInfo> buttons;

    @SerializedName("page_show_event")
    public DialogServiceProvider.DialogInfo.TrackEvent pageShowEvent;

    /**
     * 竞对司机信息
     */
    @SerializedName("compare_data")
    public PkFailedReason.CompareDriverData compareDriverData;
}
