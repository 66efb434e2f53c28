/*
 * Tracks whether the app is in the foreground or the background by counting activities that have
 * started and not yet stopped, using lifecycle callbacks registered on the Application when the
 * monitor is constructed. When the count rises from 0, the nested AppState is set to foreground.
 * When it falls back to 0, the state is set to background and the elapsed-realtime moment is
 * stamped. The getters read only that shared AppState, which reports foreground until the first
 * callback arrives.
 */
package app.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用级别前后台状态监测。
 */
public class AppStateMonitor {

    /**
     * Starts at 0 and is changed only in onActivityStarted and onActivityStopped.
     */
    public final AtomicInteger activityCount = new AtomicInteger(0);

    public final AppState appState = new AppState();

    public AppStateMonitor(Context context) {

        registerCallbacks(context);
    }

    public int getState() {

        return appState.getState();
    }

    public long getBackgroundDuration() {

        return appState.getBackgroundDuration();
    }

    public final void registerCallbacks(Context context) {
        final Application app;
        if (context instanceof Application) {
            app = (Application) context;
        } else {
            // The cast assumes the application context is the Application instance.
            app = (Application) context.getApplicationContext();
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The count is checked before it is incremented, so only the first started
                // activity switches to foreground: A starts (0→1, foreground), then B starts (1→2,
                // no change).
                if (activityCount.get() == 0) {

                    appState.setState(AppState.APP_STATE_FOREGROUND);
                }

                activityCount.incrementAndGet();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount.decrementAndGet();
                // The count is checked after it is decremented: B stops (2→1, no change), then A
                // stops (1→0, background).
                if (activityCount.get() == 0) {

                    appState.setState(AppState.APP_STATE_BACKGROUND);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isBackground() {

        return appState.isBackground();
    }

    public static class AppState {

        public static final int APP_STATE_FOREGROUND = 0x01;
        public static final int APP_STATE_BACKGROUND = 0x02;
        /**
         * Stays 0 until the first switch to background.
         */
        public volatile long backgroundStartMillis;
        public volatile int state = APP_STATE_FOREGROUND;

        public boolean isBackground() {

            return state == APP_STATE_BACKGROUND;
        }

        public void setState(int state) {

            this.state = state;
            if (this.state == APP_STATE_BACKGROUND) {

                // elapsedRealtime is monotonic, so durations ignore changes to the wall clock.
                backgroundStartMillis = SystemClock.elapsedRealtime();
            }
        }

        public long getBackgroundDuration() {

            // Entered background at 5000, now 8000 gives 3000 ms. This is not reset on return to
            // foreground, and before any background it is time since boot.
            return SystemClock.elapsedRealtime() - backgroundStartMillis;
        }

        public int getState() {

            return state;
        }
    }
}
