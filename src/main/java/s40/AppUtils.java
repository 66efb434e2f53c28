/*
 * A static, never-instantiated pass-through that gets the package name by handing the given
 * context to common.PackageHelper.
 */
package s40;

import android.content.Context;

/**
 * Facts about this app as the system knows it.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** The app's package name, "" without a context (common.PackageHelper's). */
    public static String getPackageName(Context context) {
        return common.PackageHelper.getPackageName(context);
    }
}
