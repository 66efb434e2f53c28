/*
 * Caches, on the first init call, whether the app is marked debuggable; isEnabled reports false
 * until init has run.
 */
package app.util3;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class BuildInfo {
    public static Boolean enabled;

    public static void init(final Context context) {
        // Later calls keep the first result.
        if (enabled == null) {

            enabled = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        }
    }

    public static boolean isEnabled() {
        return enabled == null ? false : enabled.booleanValue();
    }
}
