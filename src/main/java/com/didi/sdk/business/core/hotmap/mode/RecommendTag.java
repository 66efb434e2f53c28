/*
 * Holds one tag's name as read from the JSON key name; tagName returns it unchanged.
 */
package com.didi.sdk.business.core.hotmap.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A tag of a recommended place, shown on its card and reported when the driver opens the guide.
 */
public class RecommendTag {

    @SerializedName("name")
    public String name;

    public String tagName() {
        return name;
    }
}
