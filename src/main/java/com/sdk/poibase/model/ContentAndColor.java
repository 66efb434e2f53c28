/*
 * A Gson-mapped text with its colours. Each field reads the snake_case JSON key named in its
 * annotation, and a key missing from the JSON leaves its field null.
 */
package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A text that the server gives with its colours (as colour strings, for example "#FF000000").
 */
public class ContentAndColor implements Serializable {
    @SerializedName("content")
    public String content;
    @SerializedName("content_color")
    public String contentColor;
    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("border_color")
    public String borderColor;
    @SerializedName("under_line_color")
    public String underLineColor;
}
