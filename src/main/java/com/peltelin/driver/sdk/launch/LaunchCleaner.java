/*
 * Tasks sit in one list guarded by the instance lock. clean copies and empties the list inside the
 * lock, then runs the copy outside it. A task may therefore call add without blocking, and
 * whatever it adds waits for the next clean.
 */
package com.peltelin.driver.sdk.launch;

import java.util.ArrayList;
import java.util.List;

/**
 * Work to do once the launch screen has routed the start (clean), or to drop when the app exits
 * (clear).
 */
public final class LaunchCleaner {
    private static final LaunchCleaner INSTANCE = new LaunchCleaner();

    private final List<Runnable> tasks = new ArrayList<>();

    private LaunchCleaner() {
    }

    public static LaunchCleaner getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Runnable task) {
        tasks.add(task);
    }

    /**
     * Runs each task once, in the order added.
     */
    public void clean() {
        List<Runnable> run;
        synchronized (this) {
            run = new ArrayList<>(tasks);
            tasks.clear();
        }
        // If a task throws, the rest of this batch does not run, and those tasks have already been
        // removed from the list.
        for (Runnable task : run) {
            task.run();
        }
    }

    public synchronized void clear() {
        tasks.clear();
    }
}
