/*
 * Routes activity lifecycle events to a shared static queue of ActivityCallback listeners.
 * registerLifecycle installs one platform callback whose methods walk the queue on every event,
 * then enqueues the ActivityStateMonitor singleton. The loops read the queue afresh each time, so
 * listeners added later still get the events that follow. Every call to registerLifecycle
 * registers another platform callback and enqueues the monitor again.
 */
package app.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ActivityLifecycleHub {

    /**
     * Iterators of ConcurrentLinkedQueue are weakly consistent, so a listener added while an event
     * is being dispatched causes no ConcurrentModificationException, but it may or may not get
     * that event.
     */
    public static Queue<ActivityCallback> listeners = new ConcurrentLinkedQueue<>();

    @TargetApi(14)
    public static void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Iteration follows insertion order, so listeners hear each event in the order
                // they were added.
                for (Object callback : getListeners()) {
                    ((ActivityCallback) callback).onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (Object callback : getListeners()) {
                    ((ActivityCallback) callback).onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                for (Object callback : getListeners()) {
                    ((ActivityCallback) callback).onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (Object callback : getListeners()) {
                    ((ActivityCallback) callback).onActivityStopped(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (Object callback : getListeners()) {
                    ((ActivityCallback) callback).onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (Object callback : getListeners()) {
                    ((ActivityCallback) callback).onActivityDestroyed(activity);
                }
            }

            // The saved-state event is dropped here because ActivityCallback has no method to
            // receive it.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        });


        // The monitor is enqueued only after the platform callback is registered, and it sits
        // behind any listener added before this call.
        addListener(ActivityStateMonitor.getInstance());
    }


    public static void addListener(ActivityCallback callback) {
        listeners.add(callback);
    }

    /**
     * Returns the live queue itself as a raw type, so callers see elements as Object and must
     * cast, as the dispatch loops do.
     */
    public static Queue getListeners() {
        return listeners;
    }


    public interface ActivityCallback {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onActivityPaused(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityDestroyed(Activity activity);
    }
}
