/*
 * Work of the map engines, started by execute. It calls onPreExecute immediately, wraps
 * doInBackground in a FutureTask on the chosen executor, and posts onPostExecute with the result
 * to the main looper. cancel sets a flag and cancels the stored future.
 */
package com.didi.hawaii.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Work of the map engines that runs off the caller's thread, on a shared pool; it can be cancelled
 * until it has run. onPreExecute runs on the caller's thread before it, onPostExecute on the main
 * thread with its result.
 */
public abstract class MapTask<Params, Progress, Result> {

    /**
     * A cached pool creates threads as needed and reuses idle ones. Daemon threads do not keep the
     * JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "map-task");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Set by each execute. Running the same object twice replaces it, so cancel reaches only the
     * latest run.
     */
    private volatile Future<Result> future;
    /**
     * Only isCancelled reads this flag. onPostExecute is posted whenever doInBackground returns,
     * whatever the flag says.
     */
    private volatile boolean cancelled;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final MapTask<Params, Progress, Result> execute(final Params... params) {
        return executeOnExecutor(EXECUTOR, params);
    }

    /** Runs the work on the given executor instead of the shared pool. */
    @SafeVarargs
    public final MapTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        onPreExecute();
        FutureTask<Result> task = new FutureTask<>(() -> {
            // If doInBackground throws, nothing is posted and the FutureTask keeps the exception.
            final Result result = doInBackground(params);
            MAIN.post(() -> onPostExecute(result));
            return result;
        });
        future = task;
        executor.execute(task);
        return this;
    }

    /** False when the task was never started or has already finished. */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        Future<Result> f = future;
        return f != null && f.cancel(mayInterruptIfRunning);
    }

    /** True once cancel was called. */
    public final boolean isCancelled() {
        return cancelled;
    }
}
