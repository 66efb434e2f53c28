/*
 * Gson fills the five strings from the card's JSON, each null when absent, and the getters return
 * them unchanged. Serializable lets a card be put into a Bundle or Intent.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A card on the right of the trip-end page: its text, the colours of the text and of its
 * highlighted parts, an icon and a background image.
 */
public class RightCard implements Serializable {
    @SerializedName("content")
    public String content;
    /**
     * Colours arrive as strings; turning them into colour values is left to whatever shows the
     * card.
     */
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("highlight_color")
    public String highlightColor;
    @SerializedName("icon")
    public String icon;
    @SerializedName("background_url")
    public String backgroundUrl;

    public String getContent() {
        return content;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }
}
