/*
 * Carries only what BaseNetResponse declares; Data is a nested type with no fields, and no field
 * of this class holds one.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The server's answer to the recommended-passenger card request (dRecommendCard) and the card's
 * data (Data), which IRecommendPsgView shows; no file reads a field of either yet.
 */
public class RecommendPsgResponse extends BaseNetResponse {
    public static class Data {
    }
}
