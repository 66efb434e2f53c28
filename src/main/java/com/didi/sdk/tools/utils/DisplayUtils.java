/*
 * dp goes through the same helper that DensityUtil uses, while sp is worked out here from the
 * system resources.
 */
package com.didi.sdk.tools.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import com.didi.sdk.foundation.tools.ExtFunUtilKt;

/**
 * dp and sp to pixels on the display's metrics (dp through ExtFunUtil's dipToPxInt).
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp(float dp) {
        return ExtFunUtilKt.dipToPxInt(dp);
    }

    public static int sp(float sp) {
        // Math.round rounds to the nearest pixel: at a scaled density of 2.75, 10 sp is 27.5 and
        // becomes 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
