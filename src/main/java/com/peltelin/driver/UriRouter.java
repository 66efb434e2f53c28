/*
 * Singleton that turns an address into a VIEW intent limited to this app's package. It asks the
 * package manager whether any screen takes the intent before starting one. It always uses the
 * application context from DriverApplication.
 */
package com.peltelin.driver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Routes an address of the app's own schemes to the screen of the app that declares it (an
 * intent filter on its scheme and path in the manifest).
 */
public final class UriRouter {
    private static final UriRouter INSTANCE = new UriRouter();

    private UriRouter() {
    }

    public static UriRouter getInstance() {
        return INSTANCE;
    }

    /** Whether a screen of the app opens this address. */
    public boolean canHandle(Uri uri) {
        Context context = DriverApplication.getInstance();
        return uri != null && intentFor(context, uri).resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the screen of the app that opens this address; false when there is none. */
    public boolean route(Uri uri) {
        if (!canHandle(uri)) {
            return false;
        }
        Context context = DriverApplication.getInstance();
        try {
            // NEW_TASK is required because the application context is not an activity. The catch
            // covers a screen that went away between the check and the start.
            context.startActivity(intentFor(context, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static Intent intentFor(Context context, Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
    }
}
