/*
 * Carries one display tag as Gson reads it: icon, text, colours and a highlight colour. It serves
 * them through the TagDisplayable accessors, which return the raw fields as they are, null
 * included. Background colours follow a precedence rule, so a tag can give a gradient pair, a
 * single colour or nothing.
 */
package com.peltelin.driver.order_serving.serving.model;

import tag.TagDisplayable;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.util.StringUtil;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

public class TagEntity implements TagDisplayable, Serializable {
    @SerializedName("tag_icon_url")
    public String iconUrl;
    @SerializedName("text")
    public String text;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("background_color_start")
    public String backgroundColorStart;
    @SerializedName("background_color_end")
    public String backgroundColorEnd;
    @SerializedName("highlight_text_color")
    public String highlightTextColor;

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
        return iconUrl;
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

    @Override
    @Nullable
    public String getHighlightTextColor() {
        // The only colour here with no counterpart in TagInfo; toString leaves it out.
        return highlightTextColor;
    }

    @Override
    public String toString() {
        return "TagInfo{" + "iconUrl='" + iconUrl + '\'' + ", text='" + text + '\'' + ", textColor='" + textColor + '\'' + ", backgroundColor='" + backgroundColor + '\'' + ", backgroundColorStart='" + backgroundColorStart + '\'' + ", backgroundColorEnd='" + backgroundColorEnd + '\'' + '}';
    }
}
