/*
 * Runs the delegate's startup steps once the application is ready: first it sets up the uploader,
 * then it registers the status listener.
 */
package com.peltelin.driver.gsui.base;

import android.app.Application;

/**
 * Runs once the application has started: the log uploader is set up and the background voice
 * prompt starts listening to the serving status.
 */
final class ApplicationReadyTask implements Runnable {
    private final DriverApplicationDelegate delegate;
    private final Application application;

    ApplicationReadyTask(DriverApplicationDelegate delegate, Application application) {
        this.delegate = delegate;
        this.application = application;
    }

    @Override
    public void run() {
        // The uploader is set up before the status listener is registered.
        DriverApplicationDelegate.initUploaderOf(delegate, application);
        DriverApplicationDelegate.registerStatusListenerOf(delegate, application);
    }
}
