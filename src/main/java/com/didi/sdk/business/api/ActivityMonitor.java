/*
 * Remembers the last activity passed to attach through a WeakReference, so holding it never keeps
 * a destroyed screen in memory.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The screen the business flows attach to (the home screen): the one attached last, while it
 * lives.
 */
public final class ActivityMonitor {
    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    private WeakReference<Activity> attached;

    private ActivityMonitor() {
    }

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        // Each call replaces the earlier reference; nothing clears it.
        attached = new WeakReference<>(activity);
    }

    public Activity getAttached() {
        Activity activity = attached == null ? null : attached.get();
        // Null when nothing was attached, the activity was collected, or it is finishing; after
        // finish() it reads as null even before it is destroyed.
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
