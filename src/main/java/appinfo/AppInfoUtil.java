/*
 * Static readers that return empty strings instead of null when a value is missing.
 */
package appinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app's version and the device model, for request parameters.
 */
public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none; that case and a package that isn't
            // found both give "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getModel(Context context) {
        // Build.MODEL is read directly; the context is not needed for it.
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
