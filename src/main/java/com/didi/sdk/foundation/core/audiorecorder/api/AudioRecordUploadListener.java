package com.didi.sdk.foundation.core.audiorecorder.api;

/**
 * A listener of the trip recorder's uploads; the recorder's dispatcher keeps them.
 */
public interface AudioRecordUploadListener {
}
