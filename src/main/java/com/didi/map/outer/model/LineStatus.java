/*
 * Holds a list of status segments, each an Item with start and end indexes, start and end offset
 * ratios, and an int status.
 */
package com.didi.map.outer.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LineStatus {

    @Keep
    public static class Item {
        public int startIndex;
        public int endIndex;
        public int startShapeOffsetRatio;
        public int endShapeOffsetRatio;
        /**
         * 路段状态
         */
        public int status;

        public Item(int startIndex, int endIndex, int startShapeOffsetRatio,
                    int endShapeOffsetRatio, int status) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.startShapeOffsetRatio = startShapeOffsetRatio;
            this.endShapeOffsetRatio = endShapeOffsetRatio;
            this.status = status;
        }

    }

    /**
     * Starts as an empty list, so callers can append without a null check, but the public field
     * can still be replaced.
     */
    public List<Item> items = new ArrayList<>();
}
