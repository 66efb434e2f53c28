/*
 * Each method mirrors one Application step and receives the host;
 * AbstractApplicationLifecycleListener supplies empty versions so providers need not implement all
 * seven.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A service that the application host calls at each step of the Application's life. Providers are
 * found with com.didichuxing.foundation.spi.ServiceLoader.
 */
public interface ApplicationLifecycleListener {
    void onAttachBaseContext(ApplicationHost host, Context base);

    void onCreate(ApplicationHost host);

    void onConfigurationChanged(ApplicationHost host, Configuration newConfig);

    void onLowMemory(ApplicationHost host);

    void onTrimMemory(ApplicationHost host, int level);

    void onTerminate(ApplicationHost host);

    void onProcessExit(ApplicationHost host);
}
