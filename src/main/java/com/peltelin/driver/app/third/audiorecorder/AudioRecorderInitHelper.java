/*
 * Static wrapper over Logger2: every message goes out at info level, whatever its weight.
 */
package com.peltelin.driver.app.third.audiorecorder;

import com.didi.sdk.business.api.Logger2;

/**
 * The trip recording's helpers that the serving flow calls: its log lines go to the app's log.
 */
public final class AudioRecorderInitHelper {
    private AudioRecorderInitHelper() {
    }

    public static void log(String message) {
        Logger2.getInstance().info(message);
    }
}
