/*
 * Wraps one ExtendedApplicationLifecycleListener so it can be looked up. The package-private
 * constructor keeps creation inside this package, and getListener returns the same listener it was
 * given.
 */
package com.peltelin.driver.sdk;

/**
 * Registered in ServiceRegistry by ExtendedApplicationLifecycleListener once the extended services
 * have started.
 */
public final class ExtendedServiceProvider {
    private final ExtendedApplicationLifecycleListener listener;

    ExtendedServiceProvider(ExtendedApplicationLifecycleListener listener) {
        this.listener = listener;
    }

    public ExtendedApplicationLifecycleListener getListener() {
        return listener;
    }
}
