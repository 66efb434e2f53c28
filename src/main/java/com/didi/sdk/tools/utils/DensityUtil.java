package com.didi.sdk.tools.utils;

import android.content.res.Resources;

/**
 * dp to pixels on the display's density.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
