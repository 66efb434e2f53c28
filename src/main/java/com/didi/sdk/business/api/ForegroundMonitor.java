/*
 * Counts started activities to tell whether any screen of the app is visible, and tells registered
 * listeners when the count leaves zero or gets back to it. getInstance makes the instance lazily
 * and registers it for activity callbacks. The count changes under the instance's lock, and
 * listeners are called only after the lock is released.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the app is in the foreground (some activity started), and listeners told when it goes to
 * the background (STATE_BACKGROUND, app state APP_STATE_INACTIVE) or comes back (STATE_FOREGROUND,
 * APP_STATE_ACTIVE).
 */
public final class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    public static final int STATE_BACKGROUND = 1;
    public static final int STATE_FOREGROUND = 2;
    /** The app's state as onStateChanged has it: active (a screen started) 1, inactive 2. */
    public static final int APP_STATE_ACTIVE = 1;
    public static final int APP_STATE_INACTIVE = 2;

    private static ForegroundMonitor instance;

    /**
     * Copy-on-write, so a listener may register or unregister while notifyState walks the list;
     * the walk sees the list as it was when the walk began.
     */
    private final List<DialogCallbacks.DialogResultListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Activities between onActivityStarted and onActivityStopped; read and written only while
     * holding this instance's lock.
     */
    private int started;

    private ForegroundMonitor() {
    }

    public static synchronized ForegroundMonitor getInstance() {
        if (instance == null) {
            instance = new ForegroundMonitor();
            Context context = ContextProviderService.getInstance().getAppContext();
            // Only an Application can register; with any other context no callbacks come, started
            // stays 0 and isForeground stays false.
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public void register(DialogCallbacks.DialogResultListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(DialogCallbacks.DialogResultListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isForeground() {
        return started > 0;
    }

    private void notifyState(int state) {
        for (DialogCallbacks.DialogResultListener listener : listeners) {
            listener.onForegroundStateChanged(state);
            // Each listener hears both forms in turn: STATE_FOREGROUND 2 maps to APP_STATE_ACTIVE
            // 1, and STATE_BACKGROUND 1 maps to APP_STATE_INACTIVE 2.
            listener.onStateChanged(state == STATE_FOREGROUND ? APP_STATE_ACTIVE : APP_STATE_INACTIVE);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean cameBack;
        synchronized (this) {
            // Example: screen A starts (0 to 1, foreground reported), B starts on top (1 to 2,
            // nothing), A stops (2 to 1, nothing), B stops (1 to 0, background reported).
            cameBack = started++ == 0;
        }
        if (cameBack) {
            notifyState(STATE_FOREGROUND);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean wentAway;
        synchronized (this) {
            // Clamped at 0 so a stop without a start seen for it can't make the count negative;
            // such a stop at 0 still reports background.
            started = Math.max(0, started - 1);
            wentAway = started == 0;
        }
        if (wentAway) {
            notifyState(STATE_BACKGROUND);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
