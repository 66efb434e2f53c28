/*
 * Static holder of the application context; init must run before getPackageName returns anything.
 */
package upgradeutil;

import android.content.Context;

/**
 * The upgrade SDK's view of the app it runs in (`z50.ScreenUtils` under the name that
 * app.upgrade.notify.UpgradeNotifier uses): the SDK's init hands it the app's context, and the
 * notifications look the app up by its package name.
 */
public final class ScreenUtils {

    private static volatile Context appContext;

    private ScreenUtils() {
    }

    public static void init(Context context) {
        // Storing the application context keeps an Activity that is passed in from being held
        // statically.
        appContext = context == null ? null : context.getApplicationContext();
    }

    /** The app's package name; null until init. */
    public static String getPackageName() {
        // The field is read once, so a concurrent init can't null it after the check.
        Context context = appContext;
        return context == null ? null : context.getPackageName();
    }
}
