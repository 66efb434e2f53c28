/*
 * Holds the display state of a reason bubble: path key, index, visibility and selection flags,
 * zoom, text, sizes, resource ids, line ids and more. Each value is reachable both as a public
 * field and through a getter and setter, and both paths touch the same field. Only
 * getResourcePaths computes anything. It builds a string from a subset of the fields, so fields
 * outside that subset can change without changing the string.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

/**
 * 原因气泡属性类
 */
public class ReasonBubbleOpt extends BaseBubbleBitmapOpt {
    /**
     * pathKey and index feed the version-2 resource string, while iconName feeds the version-1
     * string.
     */
    public String pathKey;

    public boolean visible = false;

    public boolean selected = false;

    public int index = -1;

    public boolean highlighted = false;

    public boolean dimmed = false;

    public boolean animated = false;

    public int zoomLevel = 0;

    public int style;

    public String bubbleText;

    public int priority;

    public int offsetY = 0;

    public String[] reasons;

    public int marginTop;

    public int rank;

    public int sizes[];

    public int resIds[];

    public int distance;

    public int[] lineIds;

    public String iconName;

    /**
     * Starts as an empty string rather than null, unlike the other String fields.
     */
    public String riskTypeName = "";

    public String label;

    /**
     * The two arguments go to the base constructor in reverse order, H5AbTest first.
     */
    public ReasonBubbleOpt(long orderId, String H5AbTest) {
        super(H5AbTest,orderId);
    }

    public String getBubbleText() {
        return bubbleText;
    }

    public void setBubbleText(String bubbleText) {
        this.bubbleText = bubbleText;
    }

    /**
     * The array getters and setters pass the same array reference in and out, so changing the
     * array afterwards changes this object's contents.
     */
    public int[] getSizes() {
        return sizes;
    }

    public void setSizes(int[] sizes) {
        this.sizes = sizes;
    }

    public int[] getResIds() {
        return resIds;
    }

    public void setResIds(int[] resIds) {
        this.resIds = resIds;
    }

    public String[] getReasons() {
        return reasons;
    }

    public void setReasons(String[] reasons) {
        this.reasons = reasons;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int[] getLineIds() {
        return lineIds;
    }

    public void setLineIds(int[] lineIds) {
        this.lineIds = lineIds;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getRiskTypeName() {
        return riskTypeName;
    }

    public void setRiskTypeName(String riskTypeName) {
        this.riskTypeName = riskTypeName;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getPathKey() {
        return pathKey;
    }

    public void setPathKey(String pathKey) {
        this.pathKey = pathKey;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isDimmed() {
        return dimmed;
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * In version 2 the string joins the base toString, "camera", pathKey, index, isNight(),
     * visible, dimmed and "|". For pathKey "p", index 2, isNight() false, visible true and dimmed
     * false, the part after the base text is "camerap2falsetruefalse|". Version 1 uses only
     * iconName and isNight(), so bubbles with equal icon and night mode get the same string
     * whatever their other fields hold.
     */
    @Override
    public String getResourcePaths() {
        return isV2() ?
                super.toString() + "camera" + pathKey + index + isNight()
                        + visible + dimmed + "|" :
                super.toString() + "camera" + iconName+ isNight() + "|";
    }
}
