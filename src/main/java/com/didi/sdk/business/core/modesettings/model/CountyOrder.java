/*
 * Groups the Gson-read types of the county region entry; CountyOrder itself holds no fields.
 */
package com.didi.sdk.business.core.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The county orders of the listen-mode settings: the region switch, shown folded with its title,
 * that opens the region's page.
 */
public class CountyOrder implements Serializable {

    public static class CountyRegion implements Serializable {
        /**
         * Read from is_show; stays false, the default, when the key is missing.
         */
        @SerializedName("is_show")
        public boolean isShow;

        @SerializedName("info")
        public RegionInfo info;
    }

    public static class RegionInfo implements Serializable {
        @SerializedName("title")
        public String title;

        @SerializedName("url")
        public String url;
    }
}
