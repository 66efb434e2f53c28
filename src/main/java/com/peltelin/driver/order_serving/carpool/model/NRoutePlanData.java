/*
 * Gson fills oid from the "oid" key, and getOrderId returns it unchanged, null when the key is
 * missing. Being Serializable, it can be put in an Intent or Bundle.
 */
package com.peltelin.driver.order_serving.carpool.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One stop of a carpool travel's route plan: the order served there (the plan's first stop is the
 * order to serve now).
 */
public class NRoutePlanData implements Serializable {
    @SerializedName("oid")
    public String oid;

    public String getOrderId() {
        return oid;
    }
}
