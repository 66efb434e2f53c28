// Stand-in for the maker's web container engine (its JavaScript bridge and offline bundles are not
// here): it holds the application that the app's web pages run in, set once when the app starts.
// With no bridge, a module exported to the pages is not kept.
package com.didi.onehybrid;

import android.app.Application;
import android.content.Context;

public final class FusionEngine {

    private static Application application;

    private static final FusionEngine INSTANCE = new FusionEngine();

    private final EngineConfig engineConfig = new EngineConfig();

    private FusionEngine() {
    }

    public static void init(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    public static FusionEngine getInstance() {
        return INSTANCE;
    }

    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    /** The engine's settings: it takes the links of the web pages it shows (http and https). */
    public static final class EngineConfig {
        public boolean shouldIntercept(String pageUrl) {
            return pageUrl.startsWith("http://") || pageUrl.startsWith("https://");
        }
    }

    /** Exports a native module to the web pages under a name: no bridge here hands it on. */
    public static void fiftynineyueti(String name, Class<?> module) {
    }
}
