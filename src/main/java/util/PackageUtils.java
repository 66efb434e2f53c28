/*
 * Returns the given context's package name; context must not be null.
 */
package util;

import android.content.Context;

/**
 * The app's package facts for the push notifications' intents.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
