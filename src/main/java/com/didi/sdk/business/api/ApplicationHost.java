/*
 * Interface handed to every lifecycle listener call, giving the Application and the facts about
 * the process it runs in.
 */
package com.didi.sdk.business.api;

import android.app.ActivityManager;
import android.app.Application;

/**
 * The application as its lifecycle listeners see it: the Application itself and the process it
 * runs in.
 */
public interface ApplicationHost {
    Application getApplication();

    /**
     * True in the app's own process (named like the package), false in its extra processes.
     */
    boolean isMainProcess();

    /**
     * This process's entry from ActivityManager, or null when it isn't listed.
     */
    ActivityManager.RunningAppProcessInfo getProcessInfo();
}
