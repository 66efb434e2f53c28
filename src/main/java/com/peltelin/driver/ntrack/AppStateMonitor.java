/*
 * Works out whether the app is in the foreground by counting activity start and stop callbacks
 * from the Application, and tells listeners after each change. register must be called with a
 * context whose application context is an Application, or no callbacks ever arrive. Until the
 * first activity start, getAppState reports UNKNOWN. Each start or stop updates the shared counter
 * and the current activity's simple class name, then passes the recomputed state to every
 * listener. One shared instance is reached through getInstance.
 */
package com.peltelin.driver.ntrack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppStateMonitor {
    private final ActivityTracker lifecycleCallbacks;
    /**
     * Number of activities started and not yet stopped; the stop handler clamps it so it never
     * drops below zero.
     */
    private volatile int activeCount;
    /**
     * Simple class name of the most recently started activity, or null once an activity with that
     * same simple name stops.
     */
    private volatile String currentActivityName;
    private CopyOnWriteArrayList<AppStateListener> listeners;
    /**
     * Stays false until the first onActivityStarted, so a monitor that never saw an activity
     * reports UNKNOWN rather than BACKGROUND.
     */
    private volatile boolean started;

    public enum AppState {
        FOREGROUND,
        BACKGROUND,
        UNKNOWN
    }

    public interface AppStateListener {
        void onAppStateChanged(AppState appState, String currentActivityName);
    }

    private AppStateMonitor() {
        this.lifecycleCallbacks = new ActivityTracker();
        this.started = false;
        this.activeCount = 0;
        this.listeners = new CopyOnWriteArrayList<AppStateListener>();
    }

    public static AppStateMonitor getInstance() {
        return SingletonHolder.instance;
    }

    public void register(Context context) {
        Context appContext = context.getApplicationContext();
        // If the application context is not an Application, nothing is registered and the state
        // stays UNKNOWN.
        if (appContext instanceof Application) {
            Application app = (Application) appContext;
            app.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    public AppState getAppState() {
        if (!this.started) {
            return AppState.UNKNOWN;
        }
        // Example: two activities started and one stopped leaves the count at 1, so the result is
        // FOREGROUND; both stopped gives 0 and BACKGROUND.
        return this.activeCount > 0 ? AppState.FOREGROUND : AppState.BACKGROUND;
    }

    public String getCurrentActivityName() {
        return this.currentActivityName;
    }

    public void addListener(AppStateListener listener) {
        if (listener != null) {
            // Null is ignored, and a listener added twice is stored twice and called twice per
            // change; remove drops only one copy.
            this.listeners.add(listener);
        }
    }

    public void removeListener(AppStateListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    private void notifyListeners(AppState newState, String activityName) {
        // The list's iterator walks a snapshot, so listeners added or removed inside a callback do
        // not change the current pass.
        Iterator<AppStateListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onAppStateChanged(newState, activityName);
        }
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            AppStateMonitor.this.activeCount = AppStateMonitor.this.activeCount + 1;
            AppStateMonitor.this.currentActivityName = activity.getClass().getSimpleName();
            // Count, name and flag are all set before notifying, so the listener sees FOREGROUND
            // with the new activity's name.
            AppStateMonitor.this.started = true;
            AppStateMonitor.this.notifyListeners(AppStateMonitor.this.getAppState(), AppStateMonitor.this.getCurrentActivityName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            AppStateMonitor.this.activeCount = AppStateMonitor.this.activeCount > 0 ? AppStateMonitor.this.activeCount - 1 : 0;
            // Matching is by simple name: if A starts, then B starts, then A stops, the name stays
            // B.
            if (TextUtils.equals(activity.getClass().getSimpleName(), AppStateMonitor.this.currentActivityName)) {
                AppStateMonitor.this.currentActivityName = null;
            }
            AppStateMonitor.this.notifyListeners(AppStateMonitor.this.getAppState(), AppStateMonitor.this.getCurrentActivityName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private static class SingletonHolder {
        /**
         * Built when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        static AppStateMonitor instance = new AppStateMonitor();
    }
}
