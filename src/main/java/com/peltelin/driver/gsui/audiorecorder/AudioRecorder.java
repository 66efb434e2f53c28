/*
 * Tracks whether trip audio is recording in one shared instance, and reports each on or off change
 * to a single listener.
 */
package com.peltelin.driver.gsui.audiorecorder;

/**
 * Recording of the trip's audio for safety. The listener hears when recording starts and stops.
 */
public final class AudioRecorder {
    public interface Listener {
        void onRecording(boolean recording);
    }

    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private Listener listener;
    private boolean recording;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Only one listener is kept, so setting another replaces it, and passing null stops the
     * reports.
     */
    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Only a change from off to on notifies the listener, so a repeated start() reports nothing.
     * The listener runs while the instance is locked.
     */
    public synchronized void start() {
        if (!recording) {
            recording = true;
            if (listener != null) {
                listener.onRecording(true);
            }
        }
    }

    /**
     * Stopping while already stopped does nothing and tells no one.
     */
    public synchronized void stop() {
        if (recording) {
            recording = false;
            if (listener != null) {
                listener.onRecording(false);
            }
        }
    }

    public synchronized boolean isRecording() {
        return recording;
    }
}
