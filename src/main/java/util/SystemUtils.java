/*
 * Returns the package name of the given context, which must not be null.
 */
package util;

import android.content.Context;

/**
 * Facts about the app as the system knows it.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    /** The app's package name. */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
