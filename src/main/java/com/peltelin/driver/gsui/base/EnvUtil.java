/*
 * Exposes the debug check and the password page link through static helpers.
 */
package com.peltelin.driver.gsui.base;

import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.util.ConfigUtil;

/**
 * The app's environment: a debuggable build counts as the debug environment.
 */
public final class EnvUtil {
    private EnvUtil() {
    }

    public static boolean isDebugEnv() {
        return DriverApplication.getInstance().isDebuggable();
    }

    /** The page where the driver changes the password (from the server's config). */
    public static String getPasswordUrl() {
        // The link is read from ConfigUtil on each call, so it follows config updates.
        return ConfigUtil.get("passwd_url");
    }
}
