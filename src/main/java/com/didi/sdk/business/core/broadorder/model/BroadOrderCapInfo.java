/*
 * Gson model for the cap banner shown with a broadcast order: background icon, gradient colours, a
 * title and a list of award items. SerializedName maps each JSON key to a field. Some keys differ
 * from the field names: "desc" fills title and "award_list" fills items. A key missing from the
 * JSON leaves its field null, so readers must allow for a null list or null strings.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BroadOrderCapInfo {

    /**
     * One award entry. Its value comes from "item_content" and its description from "item_desc".
     */
    public static class Item {
        /**
         * 字段值
         */
        @SerializedName("item_content")
        public String value;
        /**
         * item背景
         */
        @SerializedName("item_background_url")
        public String bgUrl;
        /**
         * 单位
         */
        @SerializedName("item_unit")
        public String unit;
        /**
         * 副标题
         */
        @SerializedName("item_desc")
        public String desc;
        /**
         * 左标图标
         */
        @SerializedName("item_tag_url")
        public String tagUrl;

        /**
         * Log text that lists bgUrl first, whatever order the fields are declared in.
         */
        @Override
        public String toString() {
            return "Item{" +
                    "bgUrl='" + bgUrl + '\'' +
                    ", value='" + value + '\'' +
                    ", unit='" + unit + '\'' +
                    ", desc='" + desc + '\'' +
                    ", tagUrl='" + tagUrl + '\'' +
                    '}';
        }
    }

    /**
     * 背景icon
     */
    @SerializedName("background_url")
    public String bgIconUrl;
    /**
     * 背景渐变色开始值
     */
    @SerializedName("background_color_from")
    public String bgColorFrom;
    /**
     * 背景渐变色结束值
     */
    @SerializedName("background_color_to")
    public String bgColorTo;

    /**
     * 右标题
     */
    @SerializedName("desc")
    public String title;

    /**
     * 信息列表展示
     */
    @SerializedName("award_list")
    public List<Item> items;

    /**
     * The items list prints through List.toString, which calls Item.toString for each entry and
     * prints "null" when the list is missing.
     */
    @Override
    public String toString() {
        return "BroadOrderCapInfo{" +
                "bgIconUrl='" + bgIconUrl + '\'' +
                ", bgColorFrom='" + bgColorFrom + '\'' +
                ", bgColorTo='" + bgColorTo + '\'' +
                ", title='" + title + '\'' +
                ", items=" + items +
                '}';
    }
}
