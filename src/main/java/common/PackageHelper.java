/*
 * Reads the app's package name, with an empty string instead of a failure when no context is
 * given.
 */
package common;

import android.content.Context;

/**
 * Facts about this app's package.
 */
public final class PackageHelper {
    private PackageHelper() {
    }

    /** The app's package name, "" without a context. */
    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
