package com.didi.map.base.bubble;

/**
 * Stand-in for the map SDK's bubble image options (the map engine is not here): the name the image
 * is loaded under, the bubble's id and its style (night, second bubble style). Each subclass names
 * the resources its image is made of.
 */
public abstract class BaseBubbleBitmapOpt {
    public final String loadName;
    public final long bubbleId;
    private boolean night;
    private boolean v2;

    public BaseBubbleBitmapOpt(String loadName, long bubbleId) {
        this.loadName = loadName;
        this.bubbleId = bubbleId;
    }

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public boolean isV2() {
        return v2;
    }

    public abstract String getResourcePaths();

    /**
     * The file of the bubble's image with the given id; none unless the subclass names one.
     */
    public String getFileName(int id) {
        return null;
    }

    @Override
    public String toString() {
        return loadName + "_" + bubbleId + "_";
    }
}
