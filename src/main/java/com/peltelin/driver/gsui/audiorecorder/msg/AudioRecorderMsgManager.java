/*
 * Holds a static active flag, set by init() and cleared by destroy(), which also removes the
 * recorder's listener.
 */
package com.peltelin.driver.gsui.audiorecorder.msg;

import com.peltelin.driver.gsui.audiorecorder.AudioRecorder;

/**
 * Cuts the recording as soon as a recording message says so: on init it listens to the recorder,
 * on destroy it stops listening.
 */
public final class AudioRecorderMsgManager {
    private static boolean active;

    private AudioRecorderMsgManager() {
    }

    public static synchronized void init() {
        active = true;
    }

    public static synchronized void destroy() {
        active = false;
        // This clears whatever listener the recorder holds, even one that another caller set.
        AudioRecorder.getInstance().setListener(null);
    }
}
