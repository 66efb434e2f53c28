/*
 * An enum singleton over one scheduled thread, so all delayed tasks run one after another in the
 * order they fall due.
 */
package ec;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import threadfactory.NamedThreadFactory;

/**
 * The web layer's background executor: runs a task on its own thread after a delay.
 */
public enum BackgroundExecutor {
    Instance;

    /**
     * With a single thread, a long task delays every task due after it; the thread comes from
     * NamedThreadFactory under this name.
     */
    private final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("BackgroundExecutor"));

    public ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        // The returned future can cancel a task that has not run yet.
        return scheduler.schedule(task, delay, unit);
    }
}
