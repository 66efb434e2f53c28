/*
 * Both methods return AppHelper.isDebuggable's answer; isDebug only calls isDebugBuild.
 */
package v0;

import com.didi.sdk.foundation.tools.AppHelper;

/**
 * Whether this is the app's debug build (the app is debuggable), which picks the test servers.
 */
public final class BuildInfo {
    private BuildInfo() {
    }

    public static boolean isDebugBuild() {
        return AppHelper.isDebuggable();
    }

    /** The same check under the name the local log calls. */
    public static boolean isDebug() {
        return isDebugBuild();
    }
}
