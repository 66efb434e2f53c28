/*
 * Static only; the result is cut to a whole pixel, not rounded.
 */
package maputil;

import android.content.Context;

/**
 * Map view sizes: density-independent pixels as the screen's pixels, cut to a whole pixel as the
 * map router's n8.UtilsFunction.scaleByDensity does.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static int scaleByDensity(Context context, float dp) {
        // The cast truncates toward zero: 10.5 dp at density 1.5 gives 15.75, which becomes 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
