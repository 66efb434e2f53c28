/*
 * Static only, with a private constructor; init hands the context to FusionEngine.init and keeps
 * nothing itself.
 */
package com.didi.sdk.foundation.hybrid;

import android.content.Context;

import com.didi.onehybrid.FusionEngine;

/**
 * The app's web container: readied once when the app starts (HybridApplicationLifecycleListener),
 * the engine gets the application that the web pages run in.
 */
public final class HybridManager {

    private HybridManager() {
    }

    public static void init(Context context) {
        FusionEngine.init(context);
    }
}
