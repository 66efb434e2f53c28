/*
 * Gson model of the real-order items: the JSON key real_dest fills realDest, which stays null when
 * the answer lacks that key.
 */
package com.didi.sdk.business.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The items of the real-order settings; realDest is the destination the driver set.
 */
public class RealItems implements Serializable {
    @SerializedName("real_dest")
    public RealDest realDest;

    /** The destination of the real-order settings. */
    public static class RealDest implements Serializable {
    }
}
