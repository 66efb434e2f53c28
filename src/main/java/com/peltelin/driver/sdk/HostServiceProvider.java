/*
 * Holds the ApplicationHost given at construction and returns that same object from getHost. Only
 * this package can build one, because the constructor is package-private.
 */
package com.peltelin.driver.sdk;

import com.didi.sdk.business.api.ApplicationHost;

/**
 * Registered in ServiceRegistry by DriverApplicationLifecycleListener: hands the application host
 * to the services that look it up.
 */
public final class HostServiceProvider {
    private final ApplicationHost host;

    HostServiceProvider(ApplicationHost host) {
        this.host = host;
    }

    public ApplicationHost getHost() {
        return host;
    }
}
