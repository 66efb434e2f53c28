/*
 * Static shortcuts that return the DriverApplication singleton as an Application or forward its
 * debuggable flag.
 */
package app.config5;

import android.app.Application;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Static access points to the DriverApplication singleton.
 */
public final class AppContext {
    public static boolean isDebuggable() {
        return DriverApplication.getInstance().isDebuggable();
    }

    public static Application getApplication() {
        return DriverApplication.getInstance();
    }
}
