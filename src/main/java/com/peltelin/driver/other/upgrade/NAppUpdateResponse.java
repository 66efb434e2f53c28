/*
 * Gson model of an app update response. Its data field maps to UpdateInfo, whose fields take the
 * JSON keys named in the annotations, with is_force read as an int.
 */
package com.peltelin.driver.other.upgrade;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class NAppUpdateResponse extends BaseNetResponse {

    @SerializedName("data")
    public UpdateInfo mData;

    public class UpdateInfo{
        @SerializedName("version")
        public String mVersion;
        @SerializedName("update_url")
        public String mUpdateurl;
        @SerializedName("is_force")
        public int mIsForce;
        @SerializedName("update_msg")
        public String mUpdateMsg;
        @SerializedName("update_title")
        public String mUpdateTitle;
        @SerializedName("ignore_btn")
        public String mIgnoreBtn;
        @SerializedName("update_btn")
        public String mUpdateBtn;
    }
}
