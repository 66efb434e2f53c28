/*
 * Stand-in for the swarm plug-in framework's launcher (an OSGi host, not rebuilt here): launch()
 * starts the app's activator once, with no framework and so no bundle context, and loads none of
 * the named bundles.
 */
package com.didichuxing.swarm.launcher;

import android.app.Application;

import org.osgi.framework.BundleActivator;

public final class SwarmLauncher {
    private static final SwarmLauncher INSTANCE = new SwarmLauncher();

    private boolean launched;

    private SwarmLauncher() {
    }

    public static SwarmLauncher getInstance() {
        return INSTANCE;
    }

    public synchronized void launch(Application application, BundleActivator activator, String[] bundles) {
        if (launched) {
            return;
        }
        launched = true;
        try {
            activator.start(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
