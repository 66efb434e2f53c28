/*
 * Tracks recording state as bit flags packed into one int. Each FLAG_ constant is a distinct power
 * of two, so any mix can be held at once; for example, started and paused gives 1|2 = 3. Generic
 * set, clear and test helpers do the bit work, and the named methods wrap them for single flags.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

public class RecordFlags {
	public static final String CONTROL_MODULE = "audio_record_control_module";

	public static final int FLAG_STARTED = 1;
	public static final int FLAG_PAUSED = 2;
	public static final int FLAG_STOPPED = 4;
	public static final int FLAG_UPLOADING = 8;
	public static final int FLAG_RESUMED = 16;
	public static final int FLAG_READY = 32;
	public static final int FLAG_ERROR = 64;
	public static final int FLAG_PERMISSION_DENIED = 128;

	/**
	 * Public, so it can also be read or written directly, bypassing the helpers.
	 */
	public int flags;

	/**
	 * True when any bit of the mask is set: with flags = 3, hasFlag(FLAG_PAUSED) is true, and
	 * hasFlag(FLAG_PAUSED | FLAG_STOPPED) is true as well.
	 */
	public final boolean hasFlag(int flag) {
		return (flags & flag) != 0;
	}

	/**
	 * Clears only the bits in the mask: with flags = 3, clearFlags(FLAG_STARTED) leaves 2.
	 */
	public final void clearFlags(int flag) {
		flags &= ~flag;
	}

	public final void setFlags(int flag) {
		flags |= flag;
	}

	public void setResumed() {
		setFlags(FLAG_RESUMED);
	}

	public void setReady() {
		setFlags(FLAG_READY);
	}

	public void setUploading() {
		setFlags(FLAG_UPLOADING);
	}

	public void clearUploading() {
		clearFlags(FLAG_UPLOADING);
	}

	public void setStopped() {
		setFlags(FLAG_STOPPED);
	}

	public void clearStopped() {
		clearFlags(FLAG_STOPPED);
	}

	public void clearReady() {
		clearFlags(FLAG_READY);
	}

	public void clearResumed() {
		clearFlags(FLAG_RESUMED);
	}

	public void setError() {
		setFlags(FLAG_ERROR);
	}

	public void clearError() {
		clearFlags(FLAG_ERROR);
	}

	public void setPermissionDenied() {
		setFlags(FLAG_PERMISSION_DENIED);
	}

	public void clearPermissionDenied() {
		clearFlags(FLAG_PERMISSION_DENIED);
	}

	public void setPaused() {
		setFlags(FLAG_PAUSED);
	}

	public boolean isUploading() {
		return hasFlag(FLAG_UPLOADING);
	}

	public boolean isError() {
		return hasFlag(FLAG_ERROR);
	}

	public boolean isStopped() {
		return hasFlag(FLAG_STOPPED);
	}

	public boolean isReady() {
		return hasFlag(FLAG_READY);
	}

	public boolean isPermissionDenied() {
		return hasFlag(FLAG_PERMISSION_DENIED);
	}

	public boolean isPaused() {
		return hasFlag(FLAG_PAUSED);
	}

	public boolean isResumed() {
		return hasFlag(FLAG_RESUMED);
	}

}
