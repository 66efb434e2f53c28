/*
 * Lazily starts one HandlerThread and sends every posted, delayed and removed task through its
 * Handler, so tasks run one at a time, in order, on that thread.
 */
package scheduler;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread for the SDKs' small tasks, started on first use.
 */
public final class TaskScheduler {

    private static Handler handler;

    private TaskScheduler() {
    }

    /**
     * Synchronized so that concurrent first calls start only one thread. The thread is never quit,
     * and even a first call to removeCallbacks starts it.
     */
    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("TaskScheduler");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void post(Runnable task) {
        handler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        handler().removeCallbacks(task);
    }
}
