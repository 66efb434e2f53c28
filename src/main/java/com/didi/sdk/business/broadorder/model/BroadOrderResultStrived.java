/*
 * Strived-order result that forwards its order ID to BaseBroadOrderResultStrived and adds a
 * push-message factory.
 */
package com.didi.sdk.business.broadorder.model;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class BroadOrderResultStrived extends BaseBroadOrderResultStrived{
    public BroadOrderResultStrived(@NonNull String orderID) {
        super(orderID);
    }

    public static BroadOrderResultStrived parseFromPush(JSONObject message) {
        return new BroadOrderResultStrived("");
    }
}
