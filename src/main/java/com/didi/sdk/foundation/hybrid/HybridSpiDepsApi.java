/*
 * Static methods only: each fetches the AudioRecordService instance on every call and forwards one
 * request to it, keeping no state here.
 */
package com.didi.sdk.foundation.hybrid;

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener;

/**
 * What the web pages' services ask of the app: the driver's audio recording (AudioRecordService),
 * which a customer service reply waits for.
 */
public final class HybridSpiDepsApi {

    /** The recording's start, pause, resume and stop, as AudioRecordService tells them. */
    public interface AudioRecordListener extends AudioRecordStateListener {
    }

    private HybridSpiDepsApi() {
    }

    /** Whether a recording is under way, so that what would interrupt it waits. */
    public static boolean isDeferRecording() {
        // Reports the service's isRecording as it stands at the moment of the call; nothing is
        // deferred here.
        return AudioRecordService.getInstance().isRecording();
    }

    public static void addAudioRecordListener(AudioRecordListener listener) {
        // The listener is registered as a state listener, so it hears all four
        // AudioRecordStateListener callbacks.
        AudioRecordService.getInstance().addStateListener(listener);
    }

    public static void removeAudioRecordListener(AudioRecordListener listener) {
        AudioRecordService.getInstance().removeStateListener(listener);
    }

    public static void pauseAudio() {
        // Forwards to pauseRecording; resumeAudio undoes it through resumeRecording.
        AudioRecordService.getInstance().pauseRecording();
    }

    public static void resumeAudio() {
        AudioRecordService.getInstance().resumeRecording();
    }
}
