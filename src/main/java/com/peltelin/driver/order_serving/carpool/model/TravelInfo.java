/*
 * Gson fills both fields from travel_id and travel_type. travelType is a boxed Integer, so a
 * missing type reads as null, and unboxing it without a check throws.
 */
package com.peltelin.driver.order_serving.carpool.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The travel (several orders served on one trip) that an order belongs to: its id and its type
 * (2 waiting, 3 shown split into its orders, 4 and more arrived).
 */
public class TravelInfo implements Serializable {
    @SerializedName("travel_id")
    public String travelId;

    @SerializedName("travel_type")
    public Integer travelType;

    public String getTravelId() {
        return travelId;
    }

    public Integer getTravelType() {
        return travelType;
    }
}
