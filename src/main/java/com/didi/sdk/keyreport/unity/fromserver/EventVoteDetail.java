/*
 * Gson fills groupId from the answer's "group_id" key; the rest of the answer comes from
 * BaseNetResponse.
 */
package com.didi.sdk.keyreport.unity.fromserver;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer with a reported road event's vote detail (keyreport.api.EventVoteService):
 * the group of reports that the event belongs to.
 */
public class EventVoteDetail extends BaseNetResponse {

    @SerializedName("group_id")
    public String groupId;
}
