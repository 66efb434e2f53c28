/*
 * Registered as activity lifecycle callbacks, it acts only on create and destroy. Each new
 * activity is put into the shared static activities map, with this callback's listener as its
 * value, and is removed when it is destroyed. All other lifecycle steps do nothing.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps DriverLoginApplicationLifecycleListener.activities up to date: each created activity is
 * tracked until it is destroyed, so that a logout finishes every open screen.
 */
final class LoginActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private final DriverLoginApplicationLifecycleListener listener;

    LoginActivityCallbacks(DriverLoginApplicationLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Put, not add: a re-created activity is a new object and so a new key, while the same
        // object again only overwrites its value.
        DriverLoginApplicationLifecycleListener.activities.put(activity, listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing the activity on destroy keeps finished screens from staying referenced by the
        // map.
        DriverLoginApplicationLifecycleListener.activities.remove(activity);
    }
}
