/*
 * An immutable value: every field is final and set once in the constructor, and the getters return
 * them unchanged.
 */
package com.didi.hawiinav.outer.navigation.bubble;

/**
 * What a route-reason bubble shows: its text, background, text colour, top margin and which of the
 * two bubble layouts it uses.
 */
public class ReasonBubbleData {
    private final String reasonText;
    private final int backgroundResource;
    private final int textColor;
    /**
     * Kept in dp; converting it to pixels is left to whoever lays the bubble out.
     */
    private final float topMarginDp;
    private final boolean v2;

    /**
     * Takes the values as given; a null text is stored as null.
     */
    public ReasonBubbleData(String reasonText, int backgroundResource, int textColor, float topMarginDp, boolean v2) {
        this.reasonText = reasonText;
        this.backgroundResource = backgroundResource;
        this.textColor = textColor;
        this.topMarginDp = topMarginDp;
        this.v2 = v2;
    }

    public String getReasonText() {
        return reasonText;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTopMarginDp() {
        return topMarginDp;
    }

    public boolean isV2() {
        return v2;
    }
}
