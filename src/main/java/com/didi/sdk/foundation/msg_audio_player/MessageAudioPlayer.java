/*
 * One eagerly made instance holds at most one MediaPlayer; stop() is synchronized, so concurrent
 * calls release it only once.
 */
package com.didi.sdk.foundation.msg_audio_player;

import android.media.MediaPlayer;

/**
 * Plays the audio of one message at a time; stop() ends and releases the one playing.
 */
public final class MessageAudioPlayer {
    private static final MessageAudioPlayer INSTANCE = new MessageAudioPlayer();

    private MediaPlayer player;

    private MessageAudioPlayer() {
    }

    public static MessageAudioPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void stop() {
        if (player != null) {
            player.release();
            // Clearing the field makes a second stop() do nothing instead of releasing a released
            // player.
            player = null;
        }
    }
}
