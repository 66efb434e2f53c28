package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The app's activity state as ActivityLifecycleHub reports it: how many activities are started
 * (the app is in the foreground while one is) and which one is resumed. One per process.
 */
public final class ActivityStateMonitor implements ActivityLifecycleHub.ActivityCallback {
    private static final ActivityStateMonitor INSTANCE = new ActivityStateMonitor();

    private int startedCount;
    private WeakReference<Activity> resumed = new WeakReference<>(null);

    private ActivityStateMonitor() {
    }

    public static ActivityStateMonitor getInstance() {
        return INSTANCE;
    }

    /** True while at least one activity is started. */
    public synchronized boolean isForeground() {
        return startedCount > 0;
    }

    /** The activity resumed last and not paused since, or null. */
    public synchronized Activity getResumedActivity() {
        return resumed.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
