/*
 * Builds the launcher intent for the app's own package and starts it; createIntent comes first so
 * launch gets an intent the caller has filled.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app from a page that another app started (WeChat's entry page): the intent of the
 * app's first screen, which the caller fills with the data to route, and its start.
 */
public class ActivityRouter {
    private static final ActivityRouter INSTANCE = new ActivityRouter();

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    /** The app's launcher screen, brought to the front of its task. */
    public Intent createIntent(Activity activity) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity; the
        // fallback is then an ACTION_MAIN intent limited to this package.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(activity.getPackageName());
        }
        // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing launcher activity and
        // hands it the intent through onNewIntent instead of creating a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
