package com.peltelin.driver.gsui.base;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The app's environment: a debuggable build counts as the debug environment.
 */
public final class EnvUtil {
    private EnvUtil() {
    }

    public static boolean isDebugEnv() {
        return DriverApplication.getInstance().isDebuggable();
    }
}
