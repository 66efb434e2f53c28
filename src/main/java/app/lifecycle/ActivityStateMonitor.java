/*
 * Single-instance activity lifecycle callback whose six methods all do nothing, so adding it
 * through ActivityLifecycleHub changes no activity's behaviour.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity callback that ActivityLifecycleHub adds on registering; no reader asks it for state
 * yet, so it keeps none. One per process.
 */
public final class ActivityStateMonitor implements ActivityLifecycleHub.ActivityCallback {

    /**
     * Built once when the class loads, so getInstance always returns this same object and needs no
     * lock; the private constructor allows no other instance.
     */
    private static final ActivityStateMonitor INSTANCE = new ActivityStateMonitor();

    private ActivityStateMonitor() {
    }

    public static ActivityStateMonitor getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
    public void onActivityDestroyed(Activity activity) {
    }
}
