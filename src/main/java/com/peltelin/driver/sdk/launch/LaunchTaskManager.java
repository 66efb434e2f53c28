/*
 * addTask posts the task straight to the main thread through MainHandler. The manager keeps no
 * list, so tasks run in the order posted and this class offers no way to remove one.
 */
package com.peltelin.driver.sdk.launch;

import com.peltelin.driver.util.MainHandler;

/**
 * Work that waits until the application has started: each task runs on the main thread after the
 * current start-up step.
 */
public final class LaunchTaskManager {
    private static final LaunchTaskManager INSTANCE = new LaunchTaskManager();

    private LaunchTaskManager() {
    }

    public static LaunchTaskManager getInstance() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        MainHandler.post(task);
    }
}
