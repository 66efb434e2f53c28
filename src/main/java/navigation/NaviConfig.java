/*
 * Static only: getVersion asks TraceUtils on every call and keeps no copy.
 */
package navigation;

import navi2.TraceUtils;

/**
 * The navigation SDK's settings that its requests name.
 */
public final class NaviConfig {
    private NaviConfig() {
    }

    /** The SDK's version, as its trace tools give it (navi2.TraceUtils.getSdkVersion). */
    public static String getVersion() {
        return TraceUtils.getSdkVersion();
    }
}
