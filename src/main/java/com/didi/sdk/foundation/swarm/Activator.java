/*
 * Registers the application host as an OSGi service under the ApplicationHost class name when the
 * framework starts this bundle, and unregisters it on stop. The registration field links the two
 * calls.
 */
package com.didi.sdk.foundation.swarm;

import com.didi.sdk.business.api.ApplicationHost;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

import java.util.Collections;
import java.util.List;

/**
 * The app's side of the swarm plug-in framework: on start it offers the application host to the
 * plug-ins as a service. BUNDLES names the plug-in bundles to launch (none ship with this app).
 */
public final class Activator implements BundleActivator {
    public static final List<String> BUNDLES = Collections.emptyList();

    private final ApplicationHost host;
    private ServiceRegistration<?> registration;

    public Activator(ApplicationHost host) {
        this.host = host;
    }

    @Override
    public void start(BundleContext context) {
        // With a null context nothing is registered, so the matching stop() finds no registration
        // and does nothing.
        if (context != null) {
            registration = context.registerService(ApplicationHost.class.getName(), host, null);
        }
    }

    @Override
    public void stop(BundleContext context) {
        if (registration != null) {
            registration.unregister();
            // Cleared so that a second stop() does nothing instead of unregistering twice.
            registration = null;
        }
    }
}
