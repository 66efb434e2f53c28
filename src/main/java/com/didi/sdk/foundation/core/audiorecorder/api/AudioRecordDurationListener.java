package com.didi.sdk.foundation.core.audiorecorder.api;

/**
 * A listener of how long the trip recorder has recorded; the recorder's dispatcher keeps them.
 */
public interface AudioRecordDurationListener {
}
