package com.peltelin.driver.order_serving.serving.component.recommendpsg.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the recommended-passenger card request (dRecommendCard): the card's data,
 * which IRecommendPsgView shows.
 */
public class RecommendPsgResponse extends BaseNetResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
    }
}
