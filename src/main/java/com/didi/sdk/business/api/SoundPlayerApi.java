package com.didi.sdk.business.api;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays a short sound of the app's raw resources (for example the payment's success sound).
 */
public final class SoundPlayerApi {
    private static final SoundPlayerApi INSTANCE = new SoundPlayerApi();

    private SoundPlayerApi() {
    }

    public static SoundPlayerApi getInstance() {
        return INSTANCE;
    }

    /**
     * Plays the raw resource once on the given audio stream (AudioManager.STREAM_*); the player is
     * released when it ends. Returns false when the sound can't be played.
     */
    public boolean playSound(int rawResId, int streamType) {
        MediaPlayer player = MediaPlayer.create(ContextProviderService.getInstance().getAppContext(), rawResId,
                new AudioAttributes.Builder().setLegacyStreamType(streamType).build(), 0);
        if (player == null) {
            return false;
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        return true;
    }
}
