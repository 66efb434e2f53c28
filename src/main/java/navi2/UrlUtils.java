/*
 * Static only: isEmpty defers to TextUtils, so an address made only of spaces still counts as
 * present.
 */
package navi2;

import android.text.TextUtils;

/**
 * Checks of the addresses that the navigation requests take.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** Whether there is no address: null or "". */
    public static boolean isEmpty(String url) {
        return TextUtils.isEmpty(url);
    }
}
