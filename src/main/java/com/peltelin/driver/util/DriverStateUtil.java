/*
 * Combines the login state and the serving state into one check, reading both singletons on every
 * call, so the answer is never cached.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.serving.ServingManager;

/**
 * What the driver's state allows.
 */
public final class DriverStateUtil {
    private DriverStateUtil() {
    }

    /**
     * A signed-in driver who is not online yet may go online.
     */
    public static boolean canGoOnline() {
        return LoginService.getInstance().isLoggedIn() && !ServingManager.getInstance().isOnline();
    }
}
