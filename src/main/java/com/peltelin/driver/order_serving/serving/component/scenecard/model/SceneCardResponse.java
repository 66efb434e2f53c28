/*
 * Gson reads the answer's data object into Data, which declares no fields, so data only tells
 * whether that object was present.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the order's scene card request (dGetSceneCard): the card's data.
 */
public class SceneCardResponse extends BaseNetResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
    }
}
