/*
 * A static alias that returns the DriverApplication singleton typed as Application; it holds no
 * state of its own.
 */
package app;

import android.app.Application;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The running application, under the name that the serving components read it by.
 */
public final class AppHolder {

    private AppHolder() {
    }

    public static Application getApplication() {
        return DriverApplication.getInstance();
    }
}
