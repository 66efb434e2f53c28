/*
 * Builds the debug text at each call from the app's version name and a JVM system property whose
 * name NetRequestManager gives.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * What a debuggable build shows in its title bars: the app's version and, when the net layer is
 * pointed at another backend, that backend.
 */
public final class DebugInfoApi {
    private static final DebugInfoApi INSTANCE = new DebugInfoApi();

    private DebugInfoApi() {
    }

    public static DebugInfoApi getInstance() {
        return INSTANCE;
    }

    public String getDebugInfo() {
        String info = "v" + DriverApplication.getInstance().getVersionName();
        String backend = System.getProperty(NetRequestManager.BACKEND_URL_PROPERTY);
        // With version name X and no property set, the result is "vX"; with the property set to B
        // it is "vX B", with one space between.
        return backend == null ? info : info + " " + backend;
    }
}
