/*
 * Reads the running application's label from its ApplicationInfo through the package manager and
 * returns it as text.
 */
package appcore;

import android.app.Application;

/**
 * The app's name as the launcher shows it (the application's label).
 */
public final class AppHolder {
    private AppHolder() {
    }

    public static String getAppName4() {
        Application application = AppProvider.getApplication();
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }
}
