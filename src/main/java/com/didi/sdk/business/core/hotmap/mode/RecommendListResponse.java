/*
 * Maps the recommend answer from JSON with Gson: data holds a list of places, and each place has
 * one hot tag, an optional distance and a list of feature tags. The accessor methods only return
 * their fields, so any level can be null when the server leaves a key out.
 */
package com.didi.sdk.business.core.hotmap.mode;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of the recommend request (dHeatMapRecommend): places near the driver where orders are
 * many, each with its hot tag, distance and feature tags.
 */
public class RecommendListResponse extends BaseNetResponse {

    @SerializedName("data")
    public RecommendData data;

    public RecommendData getData() {
        return data;
    }

    public static class RecommendData {
        @SerializedName("recommend_list")
        public List<Recommend> recommends;
    }

    public static class Recommend {
        @SerializedName("hot_tag")
        public HotTag hotTag;

        /** Distance to the place in metres; null when the server gives none. */
        @SerializedName("distance")
        public Integer distance;

        @SerializedName("feature_tags")
        public List<FeatureTag> featureTags;

        /**
         * Returns the field as it is, null included; the same holds for the other accessors here.
         */
        public HotTag hotTag() {
            return hotTag;
        }

        public Integer distance() {
            return distance;
        }

        public List<FeatureTag> featureTags() {
            return featureTags;
        }
    }

    public static class HotTag {
        @SerializedName("text")
        public String text;

        public String text() {
            return text;
        }
    }

    public static class FeatureTag {
        @SerializedName("name")
        public String name;

        public String name() {
            return name;
        }
    }
}
