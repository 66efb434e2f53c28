/*
 * Hands a task to AsyncTask's shared thread pool; execute returns without waiting for it.
 */
package g2;

import android.os.AsyncTask;

/**
 * Runs work off the main thread.
 */
public final class BackgroundTasks {
    private BackgroundTasks() {
    }

    public static void execute(Runnable task) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
    }
}
