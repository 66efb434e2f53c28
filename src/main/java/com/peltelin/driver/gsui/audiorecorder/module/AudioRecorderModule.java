/*
 * Stops recording when the home screen releases this module.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import android.app.Activity;

import com.peltelin.driver.gsui.audiorecorder.AudioRecorder;
import com.peltelin.driver.gsui.main.HomeModuleManager;

/**
 * The home screen's audio recording module: released with the home screen, it stops recording.
 */
public final class AudioRecorderModule implements HomeModuleManager.Module {
    private Activity activity;

    public AudioRecorderModule(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void release() {
        AudioRecorder.getInstance().stop();
        // The activity is dropped so that the module no longer keeps the destroyed screen in
        // memory.
        activity = null;
    }
}
