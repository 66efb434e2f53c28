/*
 * Watches for secondary displays being added or removed and keeps the most recent one as the
 * current screen-recording state. init runs once: it stores the Application, stamps recordBaseTime
 * and schedules runCheck with a delay of 3, and runCheck registers a DisplayManager listener only
 * when the config value reads 1. Listener callbacks arrive on the main looper and hand each event
 * to the shared pool. The pool task reads Display's hidden fields by reflection into a
 * DiDisplayInfo, stores it in currentInfo and fires a report. toReportJson later serialises
 * currentInfo together with its offset from recordBaseTime.
 */
package com.didi.security.wireless.env.screen;

import android.app.Application;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import speech.util.LogUtil2;

public class ScreenRecordMonitor {
    /**
     * Five-thread pool that runs display handling, so reflection and reporting stay off the main
     * thread.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(5);

    public Context context;
    /**
     * Makes init take effect only for the first call with a non-null context; every later call
     * returns at once.
     */
    public AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Written by pool threads and read by toReportJson on other threads, hence volatile; the whole
     * reference is swapped, so a reader sees one complete object.
     */
    public volatile DiDisplayInfo currentInfo = null;
    /**
     * Wall-clock time of the first successful init, used as the base for ScreenRecord2StartTime.
     */
    public static long recordBaseTime;

    /**
     * Static bridge that lets the anonymous listener reach handleDisplayChange on a given monitor.
     */
    public static void dispatchDisplayChange(ScreenRecordMonitor monitor, int displayId, Display display, long checkTime, boolean added) {
        monitor.handleDisplayChange(displayId, display, checkTime, added);
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }

        try {
            if (!ScreenRecordMonitor.getInstance().started.compareAndSet(false, true)) {
                return;
            }
            ScreenRecordMonitor.getInstance().context = context;
            recordBaseTime = System.currentTimeMillis();
            Application app = null;
            if (context instanceof Application) {
                app = (Application) context;
            } else {
                Context appCtx = context.getApplicationContext();
                if (appCtx instanceof Application) {
                    app = (Application) appCtx;
                }
            }
            // Replaces the raw context with the Application found above; this stays null if
            // neither the context nor its application context is an Application, and scanDisplays
            // then returns early.
            ScreenRecordMonitor.getInstance().context = app;
            // The listener is not registered here but after the delay, and only if runCheck finds
            // the config enabled.
            com.didi.security.utils.CommonUtils.runDelayed(ScreenRecordMonitor::runCheck, 3);
        } catch (Throwable tr) {
        }
    }

    public static void runCheck() {
        ScreenRecordMonitor.getInstance().checkRecordConfig();
    }

    public final void checkRecordConfig() {
        // Any value other than 1, including the default 0 when the key is missing, leaves display
        // changes unmonitored.
        int enabled = com.didi.security.utils.ConfigUtils.getInt("wsg_screenshot_noti_enabled", "record", 0);
        if (1 == enabled) {
            registerDisplayListener();
        }
    }

    public static ScreenRecordMonitor getInstance() {
        return ScreenRecordMonitor.Holder.getInstance();
    }

    //单例
    public static class Holder {
        /**
         * Holder idiom: the JVM creates the instance lazily and thread-safely when Holder is first
         * initialised, that is, on the first getInstance call.
         */
        public final static ScreenRecordMonitor instance = new ScreenRecordMonitor();

        private Holder(){}

        public static ScreenRecordMonitor getInstance() {
            return instance;
        }
    }

    public final void handleDisplayChange(int displayId, Display display, long checkTime, boolean added) {
        // The built-in screen is never reported; only secondary displays such as a mirror or a
        // capture surface count.
        if (displayId == Display.DEFAULT_DISPLAY) {
            return;
        }

        // For a removed display, getDisplay returns null once the display is gone, so this yields
        // the defaults: id -1, type -1, virtual false.
        DiDisplayInfo diDisplayInfo = buildDisplayInfo(display);
        diDisplayInfo.checkTime = checkTime;
        if (added) {
            diDisplayInfo.status = "start";
        } else {
            diDisplayInfo.status = "end";
        }

        // A virtual display already carries its id from buildDisplayInfo. Any other case,
        // including a removed display whose Display was null, gets the id copied in so the report
        // still names it.
        if (diDisplayInfo.virtual == true) {
            reportDisplay(diDisplayInfo);
        } else {
            LogUtil2.log("onDisplayAdded private: " + displayId);
            diDisplayInfo.displayId = displayId;
            reportDisplay(diDisplayInfo);
        }
    }


    /**
     * A value of -1 or "unknown" marks a field that could not be read. As an inner class, each
     * instance also holds a reference to its monitor.
     */
    public class DiDisplayInfo {
        public int displayId = -1;
        public int type = -1;
        public int flags = -1;
        public boolean virtual = false;
        public String pkgName = "unknown";
        public String status = "unknown";
        public long checkTime = 0;

        @Override
        public String toString() {
            return "DiDisplayInfo{" +
                    "id=" + displayId +
                    ", type=" + type +
                    ", flags=" + flags +
                    ", isVirtual=" + virtual +
                    ", pkgName='" + pkgName + '\'' +
                    ", status='" + status + '\'' +
                    ", checkTime=" + checkTime +
                    '}';
        }
    }

    /**
     * Fills fields step by step with partial failure. A flags failure is swallowed alone, so type
     * is still read. A type failure falls to the outer catch and leaves type -1 and virtual false.
     * The owner package is read only for virtual displays. A null display returns all defaults.
     */
    public final DiDisplayInfo buildDisplayInfo(Display display) {
        DiDisplayInfo info = new DiDisplayInfo();
        if (display == null) {
            return info;
        }

        try {
            info.displayId = display.getDisplayId();
            try {
                int flags = -1;
                Field field;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    field = reflection.ReflectionUtils.getField(Display.class, "mFlags");
                } else {
                    field = display.getClass().getDeclaredField("mFlags");
                }
                field.setAccessible(true);
                // Field.get returns an Object, so the cast unboxes the stored Integer into flags.
                flags = (int) field.get(display);
                info.flags = flags;
            } catch (Exception ignored) {
            }

            Field typeField;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeField = reflection.ReflectionUtils.getField(Display.class, "mType");
            } else {
                typeField = display.getClass().getDeclaredField("mType");
            }
            typeField.setAccessible(true);
            // The type decides whether the owner package is read and whether the display counts as
            // virtual for reporting.
            int type = (Integer) typeField.get(display);
            info.type = type;
            //5: TYPE_VIRTUAL
            if (5 == type) {
                info.virtual = true;
                try {
                    Field ownerField;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ownerField = reflection.ReflectionUtils.getField(Display.class, "mOwnerPackageName");
                    } else {
                        ownerField = display.getClass().getDeclaredField("mOwnerPackageName");
                    }
                    ownerField.setAccessible(true);
                    String pkgName = (String) ownerField.get(display);
                    // If the field holds null, pkgName becomes null instead of keeping "unknown".
                    info.pkgName = pkgName;
                } catch (Exception ignored) {

                }
            }
        } catch (Throwable tr) {

        }
        return info;
    }

    /**
     * Returns "{}" when nothing has been recorded or checkTime is still 0. Example: init at
     * 1000000 ms and a display added at 1005000 ms give ScreenRecord2StartTime 5000.
     */
    public String toReportJson() {
        JSONObject obj = new JSONObject();
        try {
            DiDisplayInfo curr = currentInfo;
            // Both the listener path and scanDisplays set checkTime, so only a fresh default
            // DiDisplayInfo has 0 here.
            if (null != curr && curr.checkTime > 0) {
                obj.put("ScreenRecordTime", curr.checkTime);
                obj.put("ScreenRecord2StartTime", (curr.checkTime - recordBaseTime));
                obj.put("status", curr.status);
                obj.put("pkgName", curr.pkgName);
                obj.put("type", curr.type);
                obj.put("flags", curr.flags);
                obj.put("id", curr.displayId);
            }
        } catch (Exception ignored) {

        }
        return obj.toString();
    }

    /**
     * currentInfo is assigned before the report call, so anything that reads toReportJson during
     * or after the report sees this event.
     */
    public final void reportDisplay(DiDisplayInfo diDisplayInfo) {
        LogUtil2.log("onDisplayAdded report: " + diDisplayInfo.toString());
        currentInfo = diDisplayInfo;
        com.didi.security.wireless.SecurityManager.report("record_update", "");
    }

    /**
     * Catches displays that already exist when the listener is registered. When several are
     * virtual, the last one in the array wins. Non-virtual displays are ignored, and unlike the
     * listener path no report is fired.
     */
    public void scanDisplays() {
        if (context == null) {
            return;
        }

        DisplayManager manager = (DisplayManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context, Context.DISPLAY_SERVICE);
        Display[] displays = manager.getDisplays();
        if (displays == null) {
            return;
        }

        for (Display display : displays) {
            if (display == null) {
                continue;
            }

            DiDisplayInfo diDisplayInfo = buildDisplayInfo(display);
            if (diDisplayInfo.virtual == true) {
                diDisplayInfo.status = "recording";
                diDisplayInfo.checkTime = System.currentTimeMillis();
                currentInfo = diDisplayInfo;
            }
        }
    }


    /**
     * The listener is registered before the scan, so a display added between the two steps is
     * still reported by the listener.
     */
    public final void registerDisplayListener() {
        LogUtil2.log("regDisplayListener");
        DisplayManager manager = (DisplayManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context, Context.DISPLAY_SERVICE);
        final DisplayManager.DisplayListener listener = new DisplayManager.DisplayListener() {


            @Override
            public void onDisplayAdded(int displayId) {
                LogUtil2.log("onDisplayAdded: " + displayId);
                // The captured manager is reused by the pool task to look up the Display for this
                // id.
                com.didi.security.utils.CommonUtils.execute(ScreenRecordMonitor.getInstance().executor, () -> {
                    displayAdded(displayId, manager);
                });
            }

            // Property changes are ignored; only additions and removals reach handleDisplayChange.
            @Override
            public void onDisplayChanged(int displayId) {

            }

            @Override
            public void onDisplayRemoved(int displayId) {
                LogUtil2.log("onDisplayRemoved: " + displayId);
                com.didi.security.utils.CommonUtils.execute(ScreenRecordMonitor.getInstance().executor, () -> {
                    displayRemoved(displayId, manager);
                });
            }

            public final void displayRemoved(int displayId, DisplayManager manager) {
                // checkTime is taken when the pool task runs, not when the main-thread callback
                // fired.
                ScreenRecordMonitor.dispatchDisplayChange(ScreenRecordMonitor.this, displayId, manager.getDisplay(displayId), System.currentTimeMillis(), false);
            }

            public final void displayAdded(int displayId, DisplayManager manager) {
                ScreenRecordMonitor.dispatchDisplayChange(ScreenRecordMonitor.this, displayId, manager.getDisplay(displayId), System.currentTimeMillis(), true);
            }
        };

        // Callbacks are delivered on the main thread and only queue work, so the main thread never
        // waits on reflection.
        manager.registerDisplayListener(listener, new Handler(Looper.getMainLooper()));

        scanDisplays();
    }
}
