package com.didi.sdk.audiorecorder.helper.recorder.modules;

/**
 * A recorder of PCM audio, as the audio module's recorder factory hands one out.
 */
public interface PcmRecorder {
}
