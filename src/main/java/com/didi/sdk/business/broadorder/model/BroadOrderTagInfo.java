/*
 * Tag display data decoded by Gson and exposed through the ITag accessors. Most accessors return
 * the raw fields; background colours are picked by a fixed precedence.
 */
package com.didi.sdk.business.broadorder.model;

import androidx.annotation.Nullable;

import com.didi.sdk.tools.utils.StringUtils;
import com.didi.sdk.tools.widgets.tag.ITag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BroadOrderTagInfo implements ITag, Serializable {
    public static final int DEFAULT_EXPIRE_TIME = 10000;

    /**
     * Reading accepts either "tag_icon_url" or "icon"; writing uses "tag_icon_url".
     */
    @SerializedName(value = "tag_icon_url", alternate = "icon")
    public String tagIconUrl;

    @SerializedName("text")
    public String tagText;

    @SerializedName("text_color")
    public String textColor;

    @SerializedName("background_color")
    public String tagBackgroundColor;

    @SerializedName("background_color_start")
    public String tagBackgroundColorStart;

    @SerializedName("background_color_end")
    public String tagBackgroundColorEnd;

    @SerializedName("border_color")
    public String borderColor;

    @SerializedName("backgroud_pic_url")
    public String backgroudPicUrl;

    /**
     * Stays 10000 when "expire_time" is missing, because Gson builds this class through its
     * implicit no-argument constructor, which runs the field initialisers.
     */
    @SerializedName("expire_time")
    public int expireTime = DEFAULT_EXPIRE_TIME;

    /**
     * A single background_color wins over the others. Otherwise start and end together form a
     * two-colour array, then whichever of start or end is set alone is used, and null is returned
     * if none is set. Example: background_color empty, start set and end missing gives a
     * one-element array holding start.
     */
    @Nullable
    @Override
    public String[] optBackgroundColors() {
        if (!StringUtils.isEmpty(tagBackgroundColor)) {
            return new String[]{tagBackgroundColor};
        }

        if (!StringUtils.isEmpty(tagBackgroundColorStart) && !StringUtils.isEmpty(tagBackgroundColorEnd)) {
            return new String[]{tagBackgroundColorStart, tagBackgroundColorEnd};
        }

        if (!StringUtils.isEmpty(tagBackgroundColorStart)) {
            return new String[]{tagBackgroundColorStart};
        }

        if (!StringUtils.isEmpty(tagBackgroundColorEnd)) {
            return new String[]{tagBackgroundColorEnd};
        }

        return null;
    }

    @Nullable
    @Override
    public String optIconUrl() {
        return tagIconUrl;
    }

    @Nullable
    @Override
    public String optText() {
        return tagText;
    }

    @Nullable
    @Override
    public String optTextColor() {
        return textColor;
    }

    @Override
    public String toString() {
        return "BroadOrderTagInfo{" +
                "tagIconUrl='" + tagIconUrl + '\'' +
                ", tagText='" + tagText + '\'' +
                ", textColor='" + textColor + '\'' +
                ", tagBackgroundColor='" + tagBackgroundColor + '\'' +
                ", tagBackgroundColorStart='" + tagBackgroundColorStart + '\'' +
                ", tagBackgroundColorEnd='" + tagBackgroundColorEnd + '\'' +
                ", borderColor='" + borderColor + '\'' +
                ", backgroudPicUrl='" + backgroudPicUrl + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }
}
