/*
 * Returns the application instance from DriverApplication.getInstance, so callers need no Context
 * of their own.
 */
package appcore;

import android.app.Application;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Hands out the running application.
 */
public final class AppProvider {
    private AppProvider() {
    }

    public static Application getApplication() {
        return DriverApplication.getInstance();
    }
}
