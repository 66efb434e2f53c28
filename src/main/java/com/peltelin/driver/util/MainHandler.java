/*
 * Static wrappers that post, delay, cancel and re-post Runnables on one Handler bound to the main
 * looper, so callers on any thread can run work on the UI thread.
 */
package com.peltelin.driver.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Object lock = new Object();

    /**
     * 延迟线程
     */
    public static final boolean postDelayed(Runnable r, long delayMillis) {
        // The null checks cover the public field being set to null; then nothing is posted and
        // false comes back.
        if (mainHandler == null) {
            return false;
        }
        return mainHandler.postDelayed(r, delayMillis);
    }

    public static final Handler getMainHandler() {
        return mainHandler;
    }

    public static void removeCallbacks(Runnable r) {
        if (mainHandler == null) {
            return;
        }

        mainHandler.removeCallbacks(r);
    }

    /**
     * 延迟提交当前队列
     */
    public static final boolean repostDelayed(Runnable r, long delayMillis) {
        if (mainHandler == null) {
            return false;
        }

        // Removing pending runs of the same Runnable first leaves at most one queued, so repeated
        // calls push the run further back.
        mainHandler.removeCallbacks(r);
        return mainHandler.postDelayed(r, delayMillis);
    }

    /**
     * 立即提交
     */
    public static final boolean post(Runnable r) {
        if (mainHandler == null) {
            return false;
        }
        return mainHandler.post(r);
    }

}
