/*
 * Gson model for an order's advantage tags, kept in two lists: one for full-screen display and one
 * for normal display. Each tag carries an icon URL and an integer type. Either list is null when
 * its key is absent, and toString prints each list through the tags' own toString.
 */
package com.didi.sdk.business.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BroadOrderAdvantageInfo implements Serializable {
    public static final int TYPE_NORMAL = 0;

    @SerializedName(value = "full_screen_tag_info")
    public List<AdvantageTag> fullScreenTagInfo;

    @SerializedName(value = "normal_tag_info")
    public List<AdvantageTag> normalTagInfo;
    /**
     * Static nested class with a no-argument constructor for Gson and a two-argument one for
     * building tags in code. A tag whose JSON has no type gets 0, not TYPE_UNKNOWN.
     */
    public static class AdvantageTag  implements Serializable {
        /**
         * 未知类型
         */
        public static final int TYPE_UNKNOWN = -1;

        /**
         * 标签的图标
         */
        @SerializedName(value = "tag_icon_url")
        public String tagIconUrl;

        /**
         * 标签的类型
         */
        @SerializedName(value = "type")
        public int type;

        public AdvantageTag() {
        }

        public AdvantageTag(String tagIconUrl, int type) {
            this.tagIconUrl = tagIconUrl;
            this.type = type;
        }


        @Override
        public String toString() {
            return "AdvantageTag{" +
                    "tagIconUrl='" + tagIconUrl + '\'' +
                    ", type=" + type +
                    '}';
        }
    }



    @Override
    public String toString() {
        return "BroadOrderAdvantageInfo{" +
                "fullScreenTagInfo=" + fullScreenTagInfo +
                ", normalTagInfo=" + normalTagInfo +
                '}';
    }
}
