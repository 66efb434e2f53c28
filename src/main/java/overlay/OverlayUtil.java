/*
 * Checks and asks for the permission to draw over other apps. Nothing here reports whether the
 * user granted it, so callers check isOverlayPermitted again after openOverlaySettings returns.
 */
package overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The permission to draw over other apps (the app's floating window).
 */
public final class OverlayUtil {
    private OverlayUtil() {
    }

    public static boolean isOverlayPermitted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens the system's page for the app's overlay permission, or the app's settings page. */
    public static void openOverlaySettings(Activity activity) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        try {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri));
        } catch (RuntimeException e) {
            // Used when the overlay page cannot be started; an exception thrown here reaches the
            // caller.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
        }
    }
}
