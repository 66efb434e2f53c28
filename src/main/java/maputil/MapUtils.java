package maputil;

import android.content.Context;

/**
 * Map view sizes: density-independent pixels as the screen's pixels.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static int scaleByDensity(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
