package f00;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the screen's density.
 */
public class DisplayUtils {

    public static int dpToPx(float dp) {
        // Uses the system resources, so no context is needed; 10dp at density 2.75 gives 27.5,
        // which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
