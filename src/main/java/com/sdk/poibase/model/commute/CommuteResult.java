/*
 * Gson reads the settings from the answer's data key, next to errno and errmsg; the field is null
 * when data is absent.
 */
package com.sdk.poibase.model.commute;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

/**
 * The server's answer with the driver's commute settings.
 */
public class CommuteResult extends HttpResultBase {
    @SerializedName("data")
    public CommuteInfo commuteInfo;
}
