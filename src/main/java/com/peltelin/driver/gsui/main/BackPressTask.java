/*
 * Stops trip recording when it runs. It holds the home activity it was created for.
 */
package com.peltelin.driver.gsui.main;

import com.peltelin.driver.gsui.audiorecorder.AudioRecorder;

/**
 * Runs shortly after back moved the home screen to the background while no location is being
 * collected: the trip recording stops.
 */
final class BackPressTask implements Runnable {
    private final MainActivity activity;

    BackPressTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If nothing is recording, this does nothing.
        AudioRecorder.getInstance().stop();
    }
}
