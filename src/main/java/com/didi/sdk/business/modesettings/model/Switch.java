/*
 * Gson model of one settings toggle, with each field filled from the snake_case JSON key above it.
 */
package com.didi.sdk.business.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One toggle of the listen-mode settings: its key, title, tips, value (1 on) and the words spoken
 * when it turns on or off, with the box to show before it changes.
 */
public class Switch implements Serializable {
    @SerializedName("button_key")
    public String buttonKey;

    @SerializedName("button_title")
    public String buttonTitle;

    @SerializedName("button_tips")
    public String buttonTips;

    /**
     * Being a primitive int, a missing button_value leaves 0 rather than null.
     */
    @SerializedName("button_value")
    public int buttonValue;

    @SerializedName("on_tts_text")
    public String onTtsText;

    @SerializedName("off_tts_text")
    public String offTtsText;

    /**
     * Null when the answer carries no box_info.
     */
    @SerializedName("box_info")
    public BoxInfo boxInfo;
}
