/*
 * The main handler and each executor are created on first use and then kept for the life of the
 * process. The handler uses double-checked locking on a volatile field, and each executor getter
 * is synchronized. backgroundExecutor and secondaryExecutor each run one task at a time in the
 * order given, while the cached pool adds a thread for every task that arrives while the others
 * are busy. The many run and remove names are thin aliases over post, postDelayed, mainThread,
 * removeCallbacks, execute and runAsync, so changing one of those changes every alias.
 */
package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared threads: the main thread's handler and the background executors that the
 * tools, the net layer and the business code post their work to.
 */
public final class Schedulers {

    /**
     * Volatile, so a thread that reads the field outside the lock sees a fully built Handler.
     */
    private static volatile Handler sMainHandler;
    private static volatile ExecutorService sBackground;
    private static volatile ExecutorService sSecondary;
    private static volatile ExecutorService sPool;
    private static volatile ScheduledExecutorService sScheduled;

    private Schedulers() {
    }

    public static Handler mainHandler() {
        // The first check skips the lock once the handler exists; the second check, under the
        // lock, stops two threads from each creating one.
        if (sMainHandler == null) {
            synchronized (Schedulers.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    public static synchronized ExecutorService backgroundExecutor() {
        if (sBackground == null) {
            // A single thread, so tasks given here never overlap and run in the order they were
            // queued.
            sBackground = Executors.newSingleThreadExecutor(r -> newThread(r, "sdk-background"));
        }
        return sBackground;
    }

    public static synchronized ExecutorService secondaryExecutor() {
        if (sSecondary == null) {
            // A second serial queue, so its tasks do not wait behind backgroundExecutor's tasks.
            sSecondary = Executors.newSingleThreadExecutor(r -> newThread(r, "sdk-secondary"));
        }
        return sSecondary;
    }

    public static synchronized ExecutorService poolExecutor() {
        if (sPool == null) {
            // Reuses idle threads and creates new ones without limit while all of them are busy.
            sPool = Executors.newCachedThreadPool(r -> newThread(r, "sdk-pool"));
        }
        return sPool;
    }

    public static synchronized ScheduledExecutorService scheduledExecutor() {
        if (sScheduled == null) {
            // Two core threads, so one long-running periodic task does not hold back the others
            // unless both threads are busy.
            sScheduled = Executors.newScheduledThreadPool(2, r -> newThread(r, "sdk-scheduled"));
        }
        return sScheduled;
    }

    private static Thread newThread(Runnable r, String name) {
        Thread t = new Thread(r, name);
        // Daemon threads do not keep the JVM from exiting, even while tasks are still queued.
        t.setDaemon(true);
        return t;
    }

    private static boolean isMainThread() {
        // Compares loopers, so a thread with no looper counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // ---- main thread ----

    public static void post(Runnable task) {
        if (task != null) {
            mainHandler().post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            mainHandler().postDelayed(task, delayMillis);
        }
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void mainThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (isMainThread()) {
            // Runs on the caller's own stack, so the task has finished when mainThread returns; a
            // posted task runs later.
            task.run();
        } else {
            mainHandler().post(task);
        }
    }

    public static void runOnMain(Runnable task) {
        mainThread(task);
    }

    public static void runOnMainThread(Runnable task) {
        mainThread(task);
    }

    public static void runOnUiThread(Runnable task) {
        mainThread(task);
    }

    public static void runOnUiThreadDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    /**
     * Removes only pending posts of this exact Runnable instance; a run already in progress goes
     * on.
     */
    public static void removeCallbacks(Runnable task) {
        if (task != null) {
            mainHandler().removeCallbacks(task);
        }
    }

    public static void cancel(Runnable task) {
        removeCallbacks(task);
    }

    public static void remove(Runnable task) {
        removeCallbacks(task);
    }

    public static void removeRunnable(Runnable task) {
        removeCallbacks(task);
    }

    /** Seconds from the server's config to a delay in milliseconds. */
    public static long toDelayMillis(long seconds) {
        // For example, 30 seconds becomes 30000; TimeUnit saturates at Long.MAX_VALUE instead of
        // overflowing.
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    // ---- background ----

    public static void execute(Runnable task) {
        if (task != null) {
            backgroundExecutor().execute(task);
        }
    }

    public static Future<?> submit(Runnable task) {
        // A null task gives a null Future, so callers must check before using the result.
        return task == null ? null : backgroundExecutor().submit(task);
    }

    public static Future<?> schedule(Runnable task) {
        // Runs at once, with no delay, on the cached pool rather than on the serial background
        // queue.
        return task == null ? null : poolExecutor().submit(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    public static void runOnBackground(Runnable task) {
        execute(task);
    }

    public static void runAsync(Runnable task) {
        if (task != null) {
            // Tasks run in parallel and in no fixed order; execute is the choice when tasks must
            // not overlap.
            poolExecutor().execute(task);
        }
    }

    public static void runOnIo(Runnable task) {
        runAsync(task);
    }

    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelayMillis, long periodMillis) {
        // Runs start at the initial delay and then every period; a run that overruns delays the
        // next one instead of overlapping it, and a run that throws stops all later runs.
        return scheduledExecutor().scheduleAtFixedRate(task, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }
}
