/*
 * Holds one calendar reminder as Gson reads it from the backend's JSON keys; the times and length
 * are boxed Longs, so a key the JSON lacks leaves null rather than 0.
 */
package com.didi.sdk.business.core.home.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A reminder the backend asks to put in the driver's calendar: its text, its start and length and
 * when to remind (times in seconds), and the order it is about.
 */
public class CalendarNoticeInfo implements Serializable {
    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("start_time")
    public Long startTime;

    @SerializedName("duration")
    public Long duration;

    @SerializedName("remind_time")
    public Long remindTime;

    @SerializedName("order_no")
    public String orderNo;
}
