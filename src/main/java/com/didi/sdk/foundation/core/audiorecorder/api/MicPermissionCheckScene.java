package com.didi.sdk.foundation.core.audiorecorder.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that names the scene of a microphone permission check.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MicPermissionCheckScene {
}
