/*
 * Static checks only, grouped in a nested helper; neither class can be instantiated.
 */
package locsdk.vdr;

import android.content.Context;
import android.os.Build;

/**
 * Facts about the phone and the app that the location code checks.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The location permissions that the app's Android version asks for. */
    public static final class LocationPermissionHelper {
        private LocationPermissionHelper() {
        }

        /**
         * Whether location in the background needs its own permission: from Android 10 (API 29) on,
         * for an app that targets it.
         */
        public static boolean requiresBackgroundPermission(Context context) {
            // Both tests are needed, because an app that targets below API 29 keeps the older
            // rules even on a newer device. For example, SDK 30 with target 28 gives false, and
            // SDK 29 with target 29 gives true. The context must be non-null.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
        }
    }
}
