package xmap;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's bounds in pixels: along its width (primary) and its height (secondary).
 */
public final class ScreenBounds {

    private ScreenBounds() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float getPrimaryMin() {
        return 0;
    }

    public static float getPrimaryMax() {
        return metrics().widthPixels;
    }

    public static float getSecondaryMin() {
        return 0;
    }

    public static float getSecondaryMax() {
        return metrics().heightPixels;
    }
}
