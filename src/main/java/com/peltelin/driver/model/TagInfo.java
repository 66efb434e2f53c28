/*
 * Holds display data for a tag (colors, background picture, icon and text), mapped from JSON keys
 * by Gson's SerializedName.
 */
package com.peltelin.driver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagInfo implements Serializable {
    public static final int FREE_COMMISSION_SHOW_DURATION = 10000;
    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("backgroud_pic_url")
    public String backgroundPicUrl;
    @SerializedName("border_color")
    public String borderColor;
    @SerializedName("expire_time")
    public int expireTime = FREE_COMMISSION_SHOW_DURATION;
    @SerializedName("icon")
    public String icon;
    @SerializedName("text")
    public String text;
    @SerializedName("text_color")
    public String textColor;
}
