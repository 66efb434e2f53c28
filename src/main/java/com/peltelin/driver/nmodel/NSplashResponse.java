/*
 * Gson model of the splash campaign response: a list of entries, each with an image, a redirect
 * target, tracking lists and the time windows when it may be shown. Entity helpers give a cache
 * key for the image and detect GIF images, and TimeSegment checks a timestamp against its window.
 * hasEntities guards callers against a null or empty list. All classes are Serializable so the
 * whole response can be stored or passed as one object.
 */
package com.peltelin.driver.nmodel;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.HashUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推广闪屏
 * model
 */
public class NSplashResponse extends BaseNetResponse implements Serializable {
    public static class Entity implements Serializable {
        public static class TimeSegment implements Serializable {
            // 有效起始时间
            @SerializedName("start_time")
            public long startTime;

            // 有效终止时间
            @SerializedName("end_time")
            public long endTime;

            /**
             * 检验指定时间是否有效
             */
            public boolean isActiveAt(long time) {
                // Half-open window: with start 100 and end 200, both 100 and 199 are active but
                // 200 is not. If end is not greater than start, no time is active.
                return time >= startTime && time < endTime;
            }

            @Override
            public String toString() {
                return "TimeSegment{" +
                        "endTime=" + endTime +
                        ", startTime=" + startTime +
                        '}';
            }
        }

        // 活动id
        @SerializedName("activity_id")
        public String activityId;

        // is ad
        @SerializedName("is_ad")
        public int isAd;

        // 有效时间段
        @SerializedName("timesegs")
        public List<TimeSegment> timeSegments;

        // 图片url
        @SerializedName("image")
        public String imageUrl;

        // activity of jumping
        @SerializedName("url")
        public String redirecturl;

        // title
        @SerializedName("title")
        public String title;

        // text of the link row
        @SerializedName("jump_text")
        public String jumpText;

        /**
         * get unique key of image
         */
        public String getImageKey() {
            // An empty key lets callers skip caching when no image is set.
            if (StringUtil.isEmpty(imageUrl)) {
                return "";
            }

            // Uppercasing keeps the key in one letter case, whatever case the hash output uses.
            return HashUtils.hash(imageUrl).toUpperCase();
        }

        /**
         * check whether image is a gif
         */
        public boolean isGifImage() {
            // The check is case-sensitive: "a.gif" gives true, "a.gif.jpg" gives false because it
            // contains ".jpg", and "a.GIF" gives false.
            return !StringUtil.isEmpty(imageUrl) && imageUrl.contains(".gif") && !imageUrl.contains(".jpg");
        }

        /**
         * Gson fills Object values with its own types, such as Double for JSON numbers and maps
         * for objects.
         */
        @SerializedName("log_data")
        public HashMap<String, Object> logData;

        @SerializedName("imp_tracks")
        public ArrayList<String> impTracks;

        @SerializedName("click_tracks")
        public ArrayList<String> clickTracks;

        @SerializedName("close_tracks")
        public ArrayList<String> closeTracks;

        /**
         * Leaves out jumpText and the three tracking lists.
         */
        @Override
        public String toString() {
            return "Entity{" +
                    "activityId='" + activityId + '\'' +
                    ", isAd=" + isAd +
                    ", timeSegments=" + timeSegments +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", redirecturl='" + redirecturl + '\'' +
                    ", title='" + title + '\'' +
                    ", logData=" + logData +
                    '}';
        }
    }

    @SerializedName("data")
    public ArrayList<Entity> entities;

    public boolean hasEntities() {
        // False for a null list as well as an empty one.
        return entities != null && !entities.isEmpty();
    }

    @Override
    public String toString() {
        // errno and errmsg are inherited from BaseNetResponse.
        return "NSplashResponse{" +
                "entities=" + entities +
                ", errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
