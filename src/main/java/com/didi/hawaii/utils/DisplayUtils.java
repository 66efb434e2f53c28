/*
 * A single dp-to-pixel conversion based on the context's display density.
 */
package com.didi.hawaii.utils;

import android.content.Context;

/**
 * Screen sizes for the map and navigation views.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds positive values: 10 dip at density 2.75 is 27.5, plus
        // 0.5 is 28.0, which gives 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
