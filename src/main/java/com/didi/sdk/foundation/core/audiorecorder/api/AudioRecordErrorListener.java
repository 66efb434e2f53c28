/*
 * Has a single method, so a lambda can implement it.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

/**
 * Told when the trip recorder fails, with its error number.
 */
public interface AudioRecordErrorListener {
    void onAudioRecordError(int errNo);
}
