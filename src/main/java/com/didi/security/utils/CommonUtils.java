/*
 * Static helpers: a main-thread Handler for delayed tasks, the current activity taken from
 * ActivityStack, a permission check that treats a null context as not granted, and running a task
 * either on a given executor or inline.
 */
package com.didi.security.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.peltelin.driver.gsui.base.ActivityStack;

import java.util.concurrent.Executor;

/**
 * Small helpers of the security module: delayed and background work, the top screen, permissions.
 */
public final class CommonUtils {
    /**
     * Bound to the main looper when the class loads, so delayed tasks run on the main thread
     * whichever thread calls runDelayed.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CommonUtils() {
    }

    /** Runs task on the main thread after the given number of seconds. */
    public static void runDelayed(Runnable task, int seconds) {
        // 1000L makes the multiplication long, so a large number of seconds does not overflow int.
        MAIN.postDelayed(task, seconds * 1000L);
    }

    /** The activity the user sees now, or null. */
    public static Activity getTopActivity() {
        return ActivityStack.getInstance().getCurrentActivity();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Runs task on executor, or right here when there is none. */
    public static void execute(Executor executor, Runnable task) {
        if (executor != null) {
            executor.execute(task);
        } else {
            task.run();
        }
    }
}
