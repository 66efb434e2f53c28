/*
 * Declares the contract for an audio recorder that is configured, started, paused, resumed,
 * stopped and released. It reports duration, upload, error and state events to listeners that are
 * added and removed in matching pairs, and it checks or requests microphone permission for a
 * scene.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.RecordServiceProvider.AudioRecordConfig;

import annotations.ServiceInterface;

/**
 * AudioRecordService obtains its implementation by looking this interface up in ComponentFactory
 * and calling create().
 */
@ServiceInterface
public interface AudioRecordServiceProvider {
	/**
	 * A long 0 that matches the type of setMaxDuration's parameter; how an implementation treats
	 * it is not fixed by this interface.
	 */
	long RECORD_DURATION_UNLIMITED = 0L;

	void setMaxDuration(long maxDuration);

	boolean isRecording();

	void stopRecording();

	void addDurationListener(@NonNull AudioRecordDurationListener listener);

	void addUploadListener(@NonNull AudioRecordUploadListener listener);

	void checkMicPermission(@MicPermissionCheckScene int scene, @Nullable FragmentActivity activity, @Nullable MicPermissionCheckCallback callback);

	void startRecording();

	void releaseRecorder();

	void addErrorListener(@NonNull AudioRecordErrorListener listener);

	void removeUploadListener(@NonNull AudioRecordUploadListener listener);

	void requestMicPermission(@Nullable FragmentActivity activity, @Nullable MicPermissionCheckCallback callback);

	void pauseRecording();

	boolean isPaused();

	void addStateListener(@NonNull AudioRecordStateListener listener);

	void configure(@NonNull AudioRecordConfig audioRecordConfig, @NonNull AudioRecordServiceConfig serviceConfig);

	void removeErrorListener(@NonNull AudioRecordErrorListener listener);

	void removeStateListener(@NonNull AudioRecordStateListener listener);

	void resumeRecording();

	boolean isInitialized();

	void removeDurationListener(@NonNull AudioRecordDurationListener listener);

	void checkMicPermissionAgain(@MicPermissionCheckScene int scene, @Nullable FragmentActivity activity, @Nullable MicPermissionCheckCallback callback);
}
