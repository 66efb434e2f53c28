// Stand-in for the maker's web container engine (its JavaScript bridge and offline bundles are not
// here): it holds the application that the app's web pages run in, set once when the app starts.
package com.didi.onehybrid;

import android.app.Application;
import android.content.Context;

public final class FusionEngine {

    private static Application application;

    private FusionEngine() {
    }

    public static void init(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }
}
