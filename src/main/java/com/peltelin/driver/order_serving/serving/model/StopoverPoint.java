/*
 * Describes one stopover on a trip as Gson reads it: address, coordinates, name, poi id, arrival
 * status and stop id. It is Serializable, so it can go through Java serialization along with
 * orders that hold it. Status 0 marks a stop not yet reached.
 */
package com.peltelin.driver.order_serving.serving.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StopoverPoint implements Serializable {
    public static final int ACTION_AUTO_ARRIVED = 1;
    public static final int ACTION_MANUAL_ARRIVED = 2;
    public static final int STATUS_NOT_ARRIVED = 0;
    @SerializedName("address")
    public String address;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("name")
    public String name;
    @SerializedName("poi_id")
    public String poiId;
    @SerializedName("status")
    public int status;
    /**
     * NOrderInfo.getStopoverPois passes this as text, as the last Poi argument.
     */
    @SerializedName("stop_id")
    public int stopId;

    @Override
    @NonNull
    public String toString() {
        return "StopoverPoint{" + "name='" + this.name + '\'' + ", address='" + this.address + '\'' + ", lat=" + this.lat + ", lng=" + this.lng + ", poiId='" + this.poiId + '\'' + ", stopId=" + this.stopId + ", status=" + this.status + '}';
    }
}
