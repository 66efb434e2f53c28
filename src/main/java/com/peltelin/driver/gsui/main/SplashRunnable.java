/*
 * Handles the launch push payload once the splash delay has passed.
 */
package com.peltelin.driver.gsui.main;

/**
 * Posted by StartActivity when it opens the splash: once the splash has had its time, the push
 * payload that started the app is handled.
 */
final class SplashRunnable implements Runnable {
    private final StartActivity activity;

    SplashRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Passing null tells StartActivity to use the payload it already holds instead of a new
        // intent.
        StartActivity.handleThirdPushOf(activity, null);
    }
}
