/*
 * Stores one application context in a volatile static field that any thread can read.
 */
package startup;

import android.content.Context;

/**
 * Keeps the application context for the libraries that are handed one at start.
 */
public final class ContextInitializer {

    private static volatile Context appContext;

    private ContextInitializer() {
    }

    /**
     * A null context is ignored and the earlier value stays. When the context has no application
     * context, the given context itself is kept.
     */
    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
