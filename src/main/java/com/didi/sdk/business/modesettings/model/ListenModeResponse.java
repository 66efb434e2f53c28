/*
 * Gson response wrapper that adds a data payload to BaseNetResponse, with helpers that walk nested
 * fields without failing on missing parts.
 */
package com.didi.sdk.business.modesettings.model;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class ListenModeResponse extends BaseNetResponse implements Cloneable {
    @SerializedName("data")
    public ResponseData data;

    //是否带有需要展示的拦截信息
    public boolean hasIntercept() {
        // True only when every link down to the hook info is present and the intercept type is
        // non-zero.
        return data != null && data.interceptData != null && data.interceptData.hookInfo != null && data.interceptData.type != 0;
    }

    public RealItems.RealDest getRealDest() {
        // Returns null as soon as data, the real order or its items is missing.
        if (data == null || data.realOrder == null || data.realOrder.items == null) {
            return null;
        }
        return data.realOrder.items.realDest;
    }

    public class ResponseData {
        @SerializedName("other_data")
        public OtherData otherData;

        @SerializedName("real_order")
        public RealOrder realOrder;

        @SerializedName("fiter_data")
        public FiterOrder fiterOrder;

        @SerializedName("intercept_info")
        public OnlineStateServiceProvider.SetOnlineStatusResponse.InterceptData interceptData;
    }

}
