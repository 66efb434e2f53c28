/*
 * A one-line delegate to ExtFunUtilKt.dipToPxInt, so the rounding is whatever that function does.
 */
package com.didi.sdk.tools.utils;

import com.didi.sdk.foundation.tools.ExtFunUtilKt;

/**
 * dp to pixels on the display's density (ExtFunUtil's dipToPxInt).
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return ExtFunUtilKt.dipToPxInt(dp);
    }
}
