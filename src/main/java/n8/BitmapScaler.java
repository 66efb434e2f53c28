/*
 * Holds density ratios computed from the screen and rescales bitmaps with them. init sets
 * widthScale to 320 / densityDpi and heightScale to 480 / densityDpi, skipping any field that
 * already differs from 1.0. scaleBitmap divides both bitmap dimensions by widthScale.
 */
package n8;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapScaler {
    /**
     * Ratio of 320 dpi to the screen density
     */
    public static float widthScale = 1.0f;
    /**
     * Ratio of 480 dpi to the screen density
     */
    public static float heightScale = 1.0f;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        if (widthScale == 1.0f) {
            final float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            final float base = 320.0f;
            widthScale = base / densityDpi;
        }
        if (heightScale == 1.0f) {
            final float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            final float base = 480.0f;
            heightScale = base / densityDpi;
        }
    }

    public static Bitmap scaleBitmap(Bitmap input) {
        // Before init, or on a 320 dpi screen where the ratio stays 1.0, the same bitmap object is
        // returned unscaled.
        if (input == null || widthScale == 1.0f || input.getWidth() <= 0 || input.getHeight() <= 0) {
            return input;
        }
        // Example: at 640 dpi widthScale is 0.5, so a 100x50 bitmap becomes 200x100 with
        // filtering.
        final float widthRatio = input.getWidth() / widthScale;
        final float heightRatio = input.getHeight() / widthScale;
        return Bitmap.createScaledBitmap(input, (int) widthRatio, (int) heightRatio, true);
    }
}
