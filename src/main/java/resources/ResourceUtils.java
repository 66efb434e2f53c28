/*
 * Looks up an app string by resource id without a caller-supplied Context, using the application
 * context from DriverApplication.getAppContext() on every call.
 */
package resources;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The app's resources where no Context is at hand: the running app's, through the app's
 * ResourceUtils.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(int resId) {
        return com.peltelin.driver.util.ResourceUtils.getString(DriverApplication.getAppContext(), resId);
    }
}
