/*
 * Gson reads the stops from data.route_plan. Either data or the list is null when the reply lacks
 * them, so readers must check both.
 */
package com.peltelin.driver.order_serving.carpool.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to a carpool travel's route plan query (RequestHttpBiz.queryRoutePlan): its stops in order.
 */
public class QueryRoutePlanningResponse extends BaseNetResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("route_plan")
        public List<NRoutePlanData> routePlanDatas;
    }
}
