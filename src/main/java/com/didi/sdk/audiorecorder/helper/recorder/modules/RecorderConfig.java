/*
 * Holds a process-wide mutable switch for the recorder modules; the class itself cannot be
 * instantiated.
 */
package com.didi.sdk.audiorecorder.helper.recorder.modules;

/**
 * The recorder modules' settings: LOG_AMR_8K turns on a log line for each 8 kHz PCM frame that the
 * AMR-NB encoder takes (off).
 */
public final class RecorderConfig {
    public static boolean LOG_AMR_8K = false;

    private RecorderConfig() {
    }
}
