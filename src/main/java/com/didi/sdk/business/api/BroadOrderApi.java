/*
 * Singleton, reached through get(), that answers the broadcast order tracking's question about
 * screens by asking ServingDelegate.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import app.serving.ServingDelegate;

/**
 * The broadcast order's calls that its tracking makes.
 */
public final class BroadOrderApi {
    private static final BroadOrderApi INSTANCE = new BroadOrderApi();

    private BroadOrderApi() {
    }

    public static BroadOrderApi get() {
        return INSTANCE;
    }

    /**
     * Whether the screen is the order serving page that an accepted order opens: the app has no
     * serving screen of its own, only the serving component's (ServingDelegate).
     */
    public boolean isServingActivity(Activity activity) {
        // True exactly when ServingDelegate.canStart accepts the activity; no other check is made
        // here.
        return ServingDelegate.getInstance().canStart(activity);
    }
}
