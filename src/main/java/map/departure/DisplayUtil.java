/*
 * One static forwarder; the density lookup and the rounding belong to UiUtil.dpToPx.
 */
package map.departure;

import android.content.Context;

import i6.UiUtil;

/**
 * The picker's dp to pixel conversion: the app's UiUtil.dpToPx (rounded to the nearest pixel).
 */
public class DisplayUtil {

    public static int dipToPx(Context context, float dip) {
        return UiUtil.dpToPx(context, dip);
    }
}
