// Stand-in for the navigation SDK's driver event reports (the SDK and its event upload can't be
// had here): only the call that app/navi/business/BusinessDispatcher makes. Nothing is reported.
package com.didi.nav.sdk.driver.utils;

public final class DriverEventUtils {

    private DriverEventUtils() {
    }

    /** Would report that two map scenes are active at once. */
    public static void reportActiveScenes(String firstScene, String secondScene) {
    }
}
