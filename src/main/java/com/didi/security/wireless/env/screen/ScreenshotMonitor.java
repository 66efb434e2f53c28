/*
 * Reports screenshots taken while the app's activities are visible, using the Activity
 * screen-capture callback available from API 34. init runs once, records startTime and schedules a
 * config check after a delay of 3. When the config reads 1, the device is on API 34 or later and
 * DETECT_SCREEN_CAPTURE is granted, it registers a callback on the current top activity. It also
 * installs lifecycle callbacks that add one on each onActivityStarted and remove it on
 * onActivityStopped. Each capture sets lastScreenshotTime and fires a report, and toReportJson
 * turns that time and its offset from startTime into JSON.
 */
package com.didi.security.wireless.env.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.didi.security.utils.CommonUtils;

import java.util.WeakHashMap;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ScreenshotMonitor {
    /**
     * Wall-clock time of the first successful init, the base for Screenshot2StartTime.
     */
    public static long startTime;
    public Context context;
    /**
     * Lets only the first init with a non-null context proceed.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Pool that runs the register and unregister work queued from the lifecycle callbacks.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * The system delivers onScreenCaptured on this single thread, so captures are handled one at a
     * time in order.
     */
    public final Executor callbackExecutor = Executors.newSingleThreadExecutor();
    /**
     * Weak keys let finished activities be collected. The map is locked on itself for every
     * check-and-update so that each activity holds at most one callback.
     */
    public final WeakHashMap<Activity, Activity.ScreenCaptureCallback> captureCallbacks = new WeakHashMap<>();
    public final BlockingDeque<String> recentEvents = new LinkedBlockingDeque<>(10);
    /**
     * 0 means no capture has been seen yet, and toReportJson relies on that to report a zero
     * offset.
     */
    public long lastScreenshotTime = 0;

    private ScreenshotMonitor() {
    }

    /**
     * Static bridges used by the listener and lifecycle code to reach the monitor's instance
     * methods.
     */
    public static void dispatchScreenshot(ScreenshotMonitor monitor, long timestamp) {
        monitor.reportScreenshot(timestamp);
    }

    public static void registerCaptureCallback(ScreenshotMonitor monitor, Activity activity) {
        monitor.registerCallback(activity);
    }

    public static void unregisterCaptureCallback(ScreenshotMonitor monitor, Activity activity) {
        monitor.unregisterCallback(activity);
    }

    public static void init(Context context) {
        if (null == context) {
            return;
        }

        try {
            if (!getInstance().initialized.compareAndSet(false, true)) {
                return;
            }
            ScreenshotMonitor.getInstance().context = context;
            startTime = System.currentTimeMillis();
            Application app = null;
            if (context instanceof Application) {
                app = (Application) context;
            } else {
                Context appCtx = context.getApplicationContext();
                if (appCtx instanceof Application) {
                    app = (Application) appCtx;
                }
            }
            // The lambda needs an effectively final value, and app is reassigned above, so it is
            // copied here. It stays null if no Application was found.
            Application instanceApp = app;
                com.didi.security.utils.CommonUtils.runDelayed(() -> {
                    ScreenshotMonitor.startWithApplication(instanceApp);
                }, 3);
        } catch (Throwable tr) {

        }
    }

    public static ScreenshotMonitor getInstance() {
        return ScreenshotMonitor.Holder.getInstance();
    }

    public static class Holder {
        public final static ScreenshotMonitor instance = new ScreenshotMonitor();

        private Holder(){}

        public static ScreenshotMonitor getInstance() {
            return instance;
        }

    }

    @Keep
    @RequiresApi(api = 34)
    public class DDScreenCaptureCallback implements Activity.ScreenCaptureCallback {
        private ScreenCaptureListener listener;
        public DDScreenCaptureCallback(ScreenCaptureListener listener) {
            this.listener = listener;
        }
        @Keep
        @Override
        public void onScreenCaptured() {
            // The listener is copied to a local so the null check and the call use the same
            // reference.
            ScreenCaptureListener l = listener;
            if (null != l) {
                l.onCaptured(System.currentTimeMillis());
            }
        }
    }

    public interface ScreenCaptureListener {
        void onCaptured(long timestamp);
    }

    /**
     * Covers the activity already on screen when monitoring starts, since its onActivityStarted
     * has already passed.
     */
    public final void registerForCurrentActivity() {
        Activity as = CommonUtils.getTopActivity();
        if (null != as) {
            registerCallback(as);
        }
    }

    @SuppressLint("MissingPermission")
    public final void unregisterCallback(Activity as) {
        try {
            // Unregistering needs the exact callback that was registered, so it is taken from the
            // map. An activity that was never registered is left alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && null != as) {
                synchronized (captureCallbacks) {
                    if (captureCallbacks.containsKey(as)) {
                        as.unregisterScreenCaptureCallback(ScreenCaptureCallbackCompat.asScreenCaptureCallback(captureCallbacks.get(as)));
                        captureCallbacks.remove(as);
                    }
                }
            }
        } catch (Throwable tr) {

        }
    }

    public final void reportScreenshot(long timestamp) {
        lastScreenshotTime = timestamp;
        com.didi.security.wireless.SecurityManager.report("screen_shot", "");
    }

    @SuppressLint("MissingPermission")
    public final void registerCallback(Activity as) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && null != as) {
                // The callback is built before taking the lock and is simply dropped if the
                // activity already has one.
                DDScreenCaptureCallback bm = new DDScreenCaptureCallback(new ScreenshotMonitor.ScreenCaptureListener() {
                    @Override
                    public void onCaptured(long timestamp) {
                        reportScreenshot(timestamp);
                    }
                });
                synchronized (captureCallbacks) {
                    // Skips duplicates, so an activity registered by registerForCurrentActivity
                    // does not get a second callback when it later starts.
                    if (!captureCallbacks.containsKey(as)) {
                        captureCallbacks.put(as, bm);
                        as.registerScreenCaptureCallback(callbackExecutor, bm);
                    }
                }
            }
        } catch (Throwable tr) {

        }
    }

    public String toReportJson() {
        JSONObject obj = new JSONObject();
        try {
            // Example: startTime 2000000 and a capture at 2030000 give an offset of 30000. With no
            // capture, both values are 0.
            obj.put("ScreenshotTime", lastScreenshotTime);
            obj.put("Screenshot2StartTime", lastScreenshotTime > 0 ? (lastScreenshotTime - startTime) : 0);
        } catch (Exception ignored) {

        }
        return obj.toString();
    }

    public static void startWithApplication(Application app) {
        getInstance().checkScreenshotConfig(app);
    }

    public final void checkScreenshotConfig(Application app) {
        // Reads the "screen_shot" key; any value other than 1, including the default 0, leaves
        // screenshots unmonitored.
        int enabled = com.didi.security.utils.ConfigUtils.getInt("wsg_screenshot_noti_enabled", "screen_shot", 0);
        if (1 == enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                getInstance().registerLifecycleCallbacks(app);
            }
        }
    }

    public final void registerLifecycleCallbacks(Application app) {
        // The API check is repeated because this public method can be called without going through
        // checkScreenshotConfig.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return;
        }

        // Without this permission the capture callbacks are not used, so nothing is registered.
        if (!com.didi.security.utils.CommonUtils.hasPermission(app, "android.permission.DETECT_SCREEN_CAPTURE")) {
            return;
        }


        final ScreenshotMonitor self = this;
        // Registers the top activity on the pool instead of the calling thread.
        com.didi.security.utils.CommonUtils.execute(getInstance().executor, () -> {
            self.registerForCurrentActivity();
        });

        if (app != null) {
            // Only the started and stopped callbacks do work: they pair registration with the
            // activity's visible period.
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public final void startCapture(Activity as) {
                    ScreenshotMonitor.registerCaptureCallback(ScreenshotMonitor.this, as);
                }

                public final void stopCapture(Activity as) {
                    ScreenshotMonitor.unregisterCaptureCallback(ScreenshotMonitor.this, as);
                }

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // Queued to the pool so that registration never runs on the main thread during
                    // the lifecycle change.
                    com.didi.security.utils.CommonUtils.execute(ScreenshotMonitor.getInstance().executor, () -> {
                        startCapture(activity);
                    });
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {

                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    com.didi.security.utils.CommonUtils.execute(ScreenshotMonitor.getInstance().executor, () -> {
                        stopCapture(activity);
                    });
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }
            });
        }
    }
}
