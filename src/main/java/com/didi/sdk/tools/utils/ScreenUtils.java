/*
 * Width and height come from ViewScaleUtils, and the status bar height is read from the
 * framework's own dimension resource.
 */
package com.didi.sdk.tools.utils;

import android.content.res.Resources;

/**
 * Sizes of the screen, in pixels; width and height are those of ViewScaleUtils.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return ViewScaleUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ViewScaleUtils.getScreenHeight();
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the height is then reported as
        // 0 pixels.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
