/*
 * Carries a tag shown for a limited time, such as the free-commission tag, as Gson reads it. The
 * TagDisplayable accessors return the raw fields. The border colour and background picture are
 * held as fields but are not served through these accessors.
 */
package com.peltelin.driver.order_serving.serving.model;

import tag.TagDisplayable;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.util.StringUtil;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class TagInfo implements Serializable, TagDisplayable {
    public static final int FREE_COMMISSION_SHOW_DURATION = 10000;
    @SerializedName("icon")
    public String icon;
    @SerializedName("text")
    public String text;
    /**
     * Gson runs the implicit no-arg constructor, so a response without expire_time keeps 10000,
     * the same value as FREE_COMMISSION_SHOW_DURATION.
     */
    @SerializedName("expire_time")
    public int expireTime = 10000;

    @SerializedName("text_color")
    public String textColor;
    @SerializedName("border_color")
    public String borderColor;
    @SerializedName("background_color")
    public String backgroundColor;

    @SerializedName("background_color_start")
    public String backgroundColorStart;
    @SerializedName("background_color_end")
    public String backgroundColorEnd;

    /**
     * Gson matches the key exactly as written, so it must stay as the server spells it.
     */
    @SerializedName("backgroud_pic_url")
    public String backgroundPicUrl;


    @Override
    @Nullable
    public String[] optBackgroundColors() {
        if (!StringUtil.isEmpty(backgroundColorStart) && !StringUtil.isEmpty(backgroundColorEnd)) {
            return new String[]{backgroundColorStart, backgroundColorEnd};
        }
        if (!StringUtil.isEmpty(backgroundColor)) {
            return new String[]{backgroundColor};
        }
        return null;
    }

    @Override
    @Nullable
    public String optIconUrl() {
        return icon;
    }

    @Override
    @Nullable
    public String optText() {
        return text;
    }

    @Override
    @Nullable
    public String optTextColor() {
        return textColor;
    }
}
