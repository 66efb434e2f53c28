/*
 * Gson model for one row of an order card: four text positions, a style code and an icon URL.
 */
package com.didi.sdk.business.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class  BroadOrderKeyPointInfo implements Serializable {

    /**
     * 0: 默认
     * 1: 高亮
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_HIGHLIGHT = 1;

    /**
     * Each position starts as an empty string, so a missing pos key leaves it empty; an explicit
     * JSON null still sets it to null.
     */
    @SerializedName(value = "pos1")
    public String position1 = "";

    @SerializedName(value = "pos2")
    public String position2 = "";

    @SerializedName(value = "pos3")
    public String position3 = "";

    @SerializedName(value = "pos4")
    public String position4 = "";

    /**
     * 0 when absent from the JSON, which equals STYLE_DEFAULT; 1 is STYLE_HIGHLIGHT.
     */
    @SerializedName(value = "style")
    public int style;

    @SerializedName(value = "icon_url")
    public String mIconUrl;

    @Override
    public String toString() {
        return "CardsInfo{" +
                "position1='" + position1 + '\'' +
                ", position2='" + position2 + '\'' +
                ", position3='" + position3 + '\'' +
                ", position4='" + position4 + '\'' +
                ", style=" + style +
                ", mIconUrl='" + mIconUrl + '\'' +
                '}';
    }
}
