/*
 * Base listener whose lifecycle methods are empty except onCreate, which wraps the host in a
 * LifecycleArgs and calls the second onCreate overload, so subclasses may override either form.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.res.Configuration;

/**
 * An ApplicationLifecycleListener that does nothing at each step: subclasses override the steps
 * they care about.
 */
public abstract class AbstractApplicationLifecycleListener implements ApplicationLifecycleListener {
    @Override
    public void onAttachBaseContext(ApplicationHost host, Context base) {
    }

    @Override
    public void onCreate(ApplicationHost host) {
        // A subclass overriding onCreate(ApplicationHost) without calling super never reaches
        // onCreate(LifecycleArgs), so the setup belongs in only one of the two overrides.
        onCreate(new LifecycleArgs(host));
    }

    /** The step onCreate in the form that listeners taking LifecycleArgs override. */
    public void onCreate(LifecycleArgs args) {
    }

    @Override
    public void onConfigurationChanged(ApplicationHost host, Configuration newConfig) {
    }

    @Override
    public void onLowMemory(ApplicationHost host) {
    }

    @Override
    public void onTrimMemory(ApplicationHost host, int level) {
    }

    @Override
    public void onTerminate(ApplicationHost host) {
    }

    @Override
    public void onProcessExit(ApplicationHost host) {
    }
}
