/*
 * Forwards pushes that arrive later to StartActivity's handler, while the screen is still alive.
 */
package com.peltelin.driver.gsui.main;

import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Registered in ServiceRegistry by StartActivity: hands a push intent that arrives later to the
 * launch screen while it lives.
 */
public final class StartCallback {
    /**
     * A weak reference lets the registry outlive the screen without keeping it in memory.
     */
    private final WeakReference<StartActivity> activity;

    StartCallback(StartActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void onPush(Intent intent) {
        StartActivity start = activity.get();
        // A push is dropped once the screen has been collected or is finishing.
        if (start != null && !start.isFinishing()) {
            StartActivity.handleThirdPushOf(start, intent);
        }
    }
}
