/*
 * Gson fills these fields from the server's late-control JSON. Because the class and its nested
 * text are Serializable, the whole object can travel in a Bundle or an Intent extra.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's waiting rule after the driver arrived: the server's time now, when the driver
 * arrived, after how many seconds the passenger is late, and the texts for before and after.
 */
public class OrderLateControl implements Serializable {
    @SerializedName("current_time")
    public int currentTime;

    @SerializedName("d_arrived_time")
    public int dArrivedTime;

    @SerializedName("p_late_time")
    public int pLateTime;

    @SerializedName("psg_no_late_text")
    public LateText psgNoLateText;

    @SerializedName("psg_late_text")
    public LateText psgLateText;

    /**
     * A text of the waiting bubble.
     */
    public static class LateText implements Serializable {
        /**
         * The hint itself; Gson leaves it null when the JSON has no time_hint.
         */
        @SerializedName("time_hint")
        public String timeHint;
    }

    @Override
    public String toString() {
        // Prints only the three times; the two LateText objects are left out of the string.
        return "OrderLateControl{currentTime=" + currentTime + ", dArrivedTime=" + dArrivedTime
                + ", pLateTime=" + pLateTime + '}';
    }
}
