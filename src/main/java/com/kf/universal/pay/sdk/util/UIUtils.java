/*
 * Reads the display metrics of the context's resources.
 */
package com.kf.universal.pay.sdk.util;

import android.content.Context;

/**
 * Screen sizes for the pay views.
 */
public final class UIUtils {

    private UIUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2pxInt(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
