/*
 * Replaces a color's alpha channel while keeping its RGB, taking alpha as a fraction of 255; the
 * String overload parses the color with Color.parseColor first.
 */
package com.didi.sdk.business.core.hotmap.util;

import android.graphics.Color;

public final class ColorUtils {

    public static final int MAX_ALPHA = 255;

    public static int withAlpha(String color, float fraction) {
        int colorValue = Color.parseColor(color);
        return withAlpha(colorValue,fraction);
    }

    public static int withAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Example: 0.5 gives (int)127.5 = 127; results outside 0..255 are clamped.
        int alpha = (int) (fraction * MAX_ALPHA);
        if(alpha < 0)
        {
            alpha = 0;
        }else if(alpha > MAX_ALPHA)
        {
            alpha = MAX_ALPHA;
        }
        return Color.argb(alpha,red,green,blue);
    }
}
