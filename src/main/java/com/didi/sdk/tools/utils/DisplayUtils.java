package com.didi.sdk.tools.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp and sp to pixels on the display's metrics.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int sp(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
