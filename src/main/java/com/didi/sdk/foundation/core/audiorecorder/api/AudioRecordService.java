/*
 * Provides one process-wide audio-recording facade that forwards every AudioRecordServiceProvider
 * call to an implementation taken from ComponentFactory. Callers reach it through getInstance,
 * which returns the instance held by the nested Singleton holder. The instance, and therefore the
 * provider lookup, is created lazily and once, under the JVM's class-initialization rules. If the
 * factory yields null, every void method does nothing and every boolean query returns false, so
 * callers need no null checks of their own.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.RecordServiceProvider.AudioRecordConfig;

import component.ComponentFactory;

public final class AudioRecordService implements AudioRecordServiceProvider {
	/**
	 * Resolved once per facade, and only one facade is ever built, so the lookup runs a single
	 * time; the field is final, so a null result stays null for the life of the process.
	 */
	public final AudioRecordServiceProvider provider = ComponentFactory.getComponent(AudioRecordServiceProvider.class).create();

	/**
	 * Private so the only instance is the one built in Singleton.
	 */
	private AudioRecordService() {
	}

	/**
	 * Reading Singleton.instance here loads the holder class on first call, which constructs the
	 * facade and performs the provider lookup.
	 */
	public static AudioRecordService getInstance() {
		return AudioRecordService.Singleton.instance;
	}

	@Override
	public void setMaxDuration(long maxDuration) {
		// Same null guard as every forwarding method below: with no provider the call is dropped
		// silently.
		if (this.provider != null) {
			this.provider.setMaxDuration(maxDuration);
		}
	}

	@Override
	public boolean isRecording() {
		// Short-circuit evaluation returns false when no provider exists, so a missing provider
		// reads as not recording; isPaused and isInitialized follow the same rule.
		return this.provider != null && this.provider.isRecording();
	}

	@Override
	public void stopRecording() {
		if (this.provider != null) {
			this.provider.stopRecording();
		}
	}

	@Override
	public void addDurationListener(@NonNull AudioRecordDurationListener listener) {
		if (this.provider != null) {
			this.provider.addDurationListener(listener);
		}
	}

	@Override
	public void addUploadListener(@NonNull AudioRecordUploadListener listener) {
		if (this.provider != null) {
			this.provider.addUploadListener(listener);
		}
	}

	@Override
	public void checkMicPermission(@MicPermissionCheckScene int scene, @Nullable FragmentActivity context, @Nullable MicPermissionCheckCallback callback) {
		if (this.provider != null) {
			this.provider.checkMicPermission(scene, context, callback);
		}
	}

	@Override
	public void startRecording() {
		if (this.provider != null) {
			this.provider.startRecording();
		}
	}

	@Override
	public void releaseRecorder() {
		if (this.provider != null) {
			this.provider.releaseRecorder();
		}
	}

	@Override
	public void addErrorListener(@NonNull AudioRecordErrorListener listener) {
		if (this.provider != null) {
			this.provider.addErrorListener(listener);
		}
	}

	@Override
	public void removeUploadListener(@NonNull AudioRecordUploadListener listener) {
		if (this.provider != null) {
			this.provider.removeUploadListener(listener);
		}
	}

	@Override
	public void requestMicPermission(@Nullable FragmentActivity activity, @Nullable MicPermissionCheckCallback callback) {
		if (this.provider != null) {
			this.provider.requestMicPermission(activity, callback);
		}
	}

	@Override
	public void pauseRecording() {
		if (this.provider != null) {
			this.provider.pauseRecording();
		}
	}

	@Override
	public boolean isPaused() {
		return this.provider != null && this.provider.isPaused();
	}

	@Override
	public void addStateListener(@NonNull AudioRecordStateListener listener) {
		if (this.provider != null) {
			this.provider.addStateListener(listener);
		}
	}

	@Override
	public void configure(@NonNull AudioRecordConfig audioRecordConfig, @NonNull AudioRecordServiceConfig serviceConfig) {
		if (this.provider != null) {
			this.provider.configure(audioRecordConfig, serviceConfig);
		}
	}

	@Override
	public void removeErrorListener(@NonNull AudioRecordErrorListener listener) {
		if (this.provider != null) {
			this.provider.removeErrorListener(listener);
		}
	}

	@Override
	public void removeStateListener(@NonNull AudioRecordStateListener listener) {
		if (this.provider != null) {
			this.provider.removeStateListener(listener);
		}
	}

	@Override
	public void resumeRecording() {
		if (this.provider != null) {
			this.provider.resumeRecording();
		}
	}

	@Override
	public boolean isInitialized() {
		return this.provider != null && this.provider.isInitialized();
	}

	@Override
	public void removeDurationListener(@NonNull AudioRecordDurationListener listener) {
		if (this.provider != null) {
			this.provider.removeDurationListener(listener);
		}
	}

	@Override
	public void checkMicPermissionAgain(int scene, @Nullable FragmentActivity context, @Nullable MicPermissionCheckCallback callback) {
		if (this.provider != null) {
			this.provider.checkMicPermissionAgain(scene, context, callback);
		}
	}

	/**
	 * Holder class whose static field is initialized when Singleton is first accessed, which
	 * happens only through getInstance.
	 */
	public static final class Singleton {
		public static final AudioRecordService instance = new AudioRecordService();

		private Singleton() {
		}
	}
}
