package com.didi.hawaii.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Work of the map engines that runs off the caller's thread, on a shared pool; it can be cancelled
 * until it has run.
 */
public abstract class MapTask<Params, Progress, Result> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "map-task");
        thread.setDaemon(true);
        return thread;
    });

    private volatile Future<Result> future;

    public abstract Result doInBackground(Params... params);

    @SafeVarargs
    public final MapTask<Params, Progress, Result> execute(final Params... params) {
        future = EXECUTOR.submit(() -> doInBackground(params));
        return this;
    }

    /** False when the task was never started or has already finished. */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        Future<Result> f = future;
        return f != null && f.cancel(mayInterruptIfRunning);
    }
}
