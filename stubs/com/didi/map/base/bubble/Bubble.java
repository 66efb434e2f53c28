package com.didi.map.base.bubble;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the map SDK's bubble (the map engine is not here): the rectangles it may be drawn
 * in, each with the data its image is made from.
 */
public class Bubble {
    public static class OverlayRect {
        public Object resourcePaths;

        public OverlayRect(Object resourcePaths) {
            this.resourcePaths = resourcePaths;
        }
    }

    private final List<OverlayRect> overlayRects;

    public Bubble(OverlayRect... overlayRects) {
        this.overlayRects = Arrays.asList(overlayRects);
    }

    /** The rectangle at the index, or null when the bubble has none there. */
    public OverlayRect getOverlayRectCompatibleV2(int index) {
        return index >= 0 && index < overlayRects.size() ? overlayRects.get(index) : null;
    }
}
