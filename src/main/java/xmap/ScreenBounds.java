/*
 * The screen's extent on each axis in pixels. Both minimums are always 0, and each maximum is read
 * from ViewScaleUtils again on every call.
 */
package xmap;

import com.didi.sdk.tools.utils.ViewScaleUtils;

/**
 * The screen's bounds in pixels: along its width (primary) and its height (secondary), as the first
 * commit's ViewScaleUtils measures the screen.
 */
public final class ScreenBounds {

    private ScreenBounds() {
    }

    public static float getPrimaryMin() {
        return 0;
    }

    public static float getPrimaryMax() {
        return ViewScaleUtils.getScreenWidth();
    }

    public static float getSecondaryMin() {
        return 0;
    }

    public static float getSecondaryMax() {
        return ViewScaleUtils.getScreenHeight();
    }
}
