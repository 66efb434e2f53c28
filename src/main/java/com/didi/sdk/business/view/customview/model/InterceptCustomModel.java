/*
 * Gson model for the custom view shown on an intercept: each field is filled from the JSON key
 * named in its SerializedName, and the class serves both as an InterceptResult and as a
 * Serializable value.
 */
package com.didi.sdk.business.view.customview.model;

import payment.PayStatusInfo;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import app.intercept.InterceptResult;

/**
 * 拦截时自定义视图公共模型
 */
public class InterceptCustomModel implements InterceptResult, Serializable {

    @SerializedName("title")
    public String title;//标题

    @SerializedName("button")
    public String button;//按钮文案

    @SerializedName("button_url")
    public String buttonUrl;//按钮跳转地址

    @SerializedName("button_click_event")
    public DialogServiceProvider.DialogInfo.TrackEvent clickEvent;//点击事件埋点

    @SerializedName("background_color")
    public String backgroundColor;//背景颜色

    @SerializedName("button_color")
    public String buttonColor;//按钮颜色

    @SerializedName("content")
    public String content;//主内容

    @SerializedName("small_tag_info")
    public ArrayList<PayStatusInfo> smallTagInfo;//支付方式模型

    @SerializedName("conditions")
    public ArrayList<ConditionsModel> conditions;//条件描述模型


    /**
     * One condition row made of an icon address and a text; it is Serializable so the conditions
     * list can be serialized along with the enclosing model.
     */
    public static class ConditionsModel implements Serializable {
        @SerializedName("icon_url")
        public String iconUrl;//icon地址

        @SerializedName("text")
        public String text;//描述
    }

}
