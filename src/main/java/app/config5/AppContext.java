package app.config5;

import android.app.Application;

import com.peltelin.driver.app.HHDriverApplication;

/**
 * Static access points to the HHDriverApplication singleton.
 */
public final class AppContext {
    public static boolean isDebuggable() {
        return HHDriverApplication.getApplicationContext().isDebuggable();
    }

    public static Application getApplication() {
        return HHDriverApplication.getInstance();
    }
}
