// Stand-in for the maker's web container engine (its JavaScript bridge and offline bundles are not
// here): it holds the application that the app's web pages run in, set once when the app starts,
// and the native modules exported to the pages by name.
package com.didi.onehybrid;

import android.app.Application;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FusionEngine {

    private static Application application;

    private static final Map<String, Class<?>> exportedModules = new ConcurrentHashMap<>();

    private FusionEngine() {
    }

    public static void init(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    /** Exports a native module to the web pages under a name. */
    public static void fiftynineyueti(String name, Class<?> module) {
        exportedModules.put(name, module);
    }
}
