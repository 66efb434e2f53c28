/*
 * Gson maps the snake_case keys onto these fields; the reminder switch arrives as an int under
 * commute_push_switch, not as a boolean.
 */
package com.sdk.poibase.model.commute;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The driver's commute settings: when they leave for work and for home, and whether trip
 * reminders are on (1).
 */
public class CommuteInfo implements Serializable {
    @SerializedName("to_work_time")
    public String toWorkTime;
    @SerializedName("to_home_time")
    public String toHomeTime;
    @SerializedName("commute_push_switch")
    public int isTripMessageTipsOpen;
}
