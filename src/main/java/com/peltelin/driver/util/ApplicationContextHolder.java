/*
 * One shared instance whose getApplication returns DriverApplication's instance on each call.
 */
package com.peltelin.driver.util;

import android.app.Application;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Hands out the running application to code that has no context of its own.
 */
public final class ApplicationContextHolder {

    public static final ApplicationContextHolder INSTANCE = new ApplicationContextHolder();

    private ApplicationContextHolder() {
    }

    /**
     * Read on every call, so the holder stores nothing.
     */
    public Application getApplication() {
        return DriverApplication.getInstance();
    }
}
