/*
 * A network response that Gson fills from the JSON keys data, event_type and offline_pop_window;
 * each field stays null, or zero for the int, when its key is absent.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer to pulling a broadcast order (dPullOrder): the order, or the end-off scene
 * and page when the driver is sent offline instead.
 */
public class BroadOrderPullResponse extends BaseNetResponse {
    @SerializedName("data")
    public BroadOrder mBroadOrder;

    /**
     * An int scene code, so it is 0 when event_type is missing.
     */
    @SerializedName("event_type")
    public int mEndOffScene;

    @SerializedName("offline_pop_window")
    public DialogServiceProvider.DialogInfo mInterceptPageInfo;
}
