package timepicker;

import android.content.Context;

/**
 * Sizes of the picker's views.
 */
public final class PickerUtil {

    private PickerUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
