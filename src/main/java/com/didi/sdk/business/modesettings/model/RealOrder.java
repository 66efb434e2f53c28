/*
 * Gson model of the real-order answer: the JSON key items fills items, which is null when absent.
 */
package com.didi.sdk.business.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The real-order part of the listen-mode answer.
 */
public class RealOrder implements Serializable {
    @SerializedName("items")
    public RealItems items;
}
