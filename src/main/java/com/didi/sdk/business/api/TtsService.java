/*
 * Passes each prompt to TtsApi.speak with QUEUE_FLUSH, so TtsPlayer stops before the new text
 * plays, and prompts sent in quick succession each cut off the one before.
 */
package com.didi.sdk.business.api;

import android.speech.tts.TextToSpeech;

/**
 * Speaks a prompt at once, in place of what was being said (through TtsApi's engine).
 */
public final class TtsService {
    private static final TtsService INSTANCE = new TtsService();

    private TtsService() {
    }

    public static TtsService getInstance() {
        return INSTANCE;
    }

    /**
     * @param streamType the audio stream the caller means (AudioManager.STREAM_*)
     */
    public void speak(String text, int streamType) {
        TtsApi.getInstance().speak(text, TextToSpeech.QUEUE_FLUSH);
    }
}
