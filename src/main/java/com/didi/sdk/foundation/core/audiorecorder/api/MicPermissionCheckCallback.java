/*
 * Neither callback takes arguments, so an answer carries no detail.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

/**
 * The answer of a microphone permission check.
 */
public interface MicPermissionCheckCallback {
    void onGranted();

    void onDenied();
}
