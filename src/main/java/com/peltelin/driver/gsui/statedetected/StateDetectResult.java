/*
 * Gson-mapped response for a state detection. It holds an overall summary and status plus a list
 * of detect items, and each item carries its own status, detail lines and optional action info.
 */
package com.peltelin.driver.gsui.statedetected;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StateDetectResult extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data mData;

    public static class Data {
        @SerializedName("summary")
        public String mSummary;
        @SerializedName("status")
        public int mStatus = -1;

        @SerializedName("items")
        public List<DetectItem> mSubItems = new ArrayList<>();

        public boolean isOk() {
            return mStatus == DetectItem.STATUS_OK;
        }
    }

    public static class DetectItem {
        /**
         * Both Data and DetectItem statuses are compared against these codes; only STATUS_OK
         * counts as ok.
         */
        public static final int STATUS_OK = 0;
        public static final int STATUS_WARNING = 1;
        public static final int STATUS_ERROR = 2;

        @SerializedName("name")
        public String mName;
        @SerializedName("key")
        public String mKey;
        @SerializedName("status")

        public int mStatus = -1;

        @SerializedName("details")
        public List<Detail> mDetails = new ArrayList<>();

        @SerializedName("action_info")
        public ActionInfo mActionInfo;

        public boolean isOk() {
            return mStatus == STATUS_OK;
        }

    }

    public static class Detail {
        @SerializedName("content")
        public String mContent;
    }

    public static class ActionInfo {
        /**
         * Holds the item's button text, its target URL and a url_type code, all filled as-is from
         * the response.
         */
        @SerializedName("url_type")
        public int urlType;
        @SerializedName("action_url")
        public String actionUrl;
        @SerializedName("text")
        public String buttonText;
    }

}
