/*
 * No method has a default, so an implementation writes all four.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

/**
 * Told when the trip recorder starts, stops, pauses and resumes.
 */
public interface AudioRecordStateListener {
    void onAudioRecordStart();

    void onAudioRecordStop();

    void onAudioRecordPause();

    void onAudioRecordResume();
}
