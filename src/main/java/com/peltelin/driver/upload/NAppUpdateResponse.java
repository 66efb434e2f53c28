/*
 * Maps a server reply about an app update through Gson's @SerializedName keys. It holds a nested
 * data object with a force flag, button labels, a message, a title, a URL and a version string.
 */
package com.peltelin.driver.upload;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class NAppUpdateResponse extends BaseNetResponse
{
    public class UpdateData
    {
        @SerializedName("is_force")
        public int mIsForce;

        @SerializedName("ignore_btn")
        public String mIgnoreBtn;

        @SerializedName("update_btn")
        public String mUpdateBtn;

        @SerializedName("update_msg")
        public String mUpdateMsg;

        @SerializedName("update_title")
        public String mUpdateTitle;

        @SerializedName("update_url")
        public String mUpdateurl;

        @SerializedName("version")
        public String mVersion;
    }

    /**
     * Stays null when the reply has no data key.
     */
    @SerializedName("data")
    public UpdateData mData;
}
