/*
 * Gson model for a network response. The JSON "data" object carries a driver_info block (name,
 * head image URL, info page URL) and a driver_tools array of tool entries, each mapped onto public
 * fields by @SerializedName.
 */
package com.peltelin.driver.gsui.main.personcenter.model.pojo;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DInfoNewInfo extends BaseNetResponse {
        @SerializedName("data")
        public DataInfo data;


        public class DataInfo {
            /**
             * Any key missing from the JSON leaves its field null. If driver_tools is absent,
             * mTools is null rather than an empty list.
             */
            @SerializedName("driver_info")
            public DriverInfo mDriverInfo;

            @SerializedName("driver_tools")
            public List<ToolItem> mTools;
        }

        public class DriverInfo {
            @SerializedName("name")
            public String mName;

            @SerializedName("head_url")
            public String mHeaderUrl;

            @SerializedName("info_url")
            public String mModifyDriverInfoUrl;
        }

        /**
         * One instance per element of the driver_tools array. util_type is kept as a raw string,
         * with no parsing here.
         */
        public class ToolItem {
            @SerializedName("util_key")
            public String mToolKey;

            @SerializedName("util_title")
            public String mToolName;

            @SerializedName("util_type")
            public String mToolType;

            @SerializedName("util_url")
            public String mToolUrl;

            @SerializedName("util_icon")
            public String mToolIconUrl;

            @SerializedName("util_h5_title")
            public  String mToolH5Name;
        }
}
