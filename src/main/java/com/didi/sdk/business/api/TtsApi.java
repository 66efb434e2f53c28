package com.didi.sdk.business.api;

import android.speech.tts.TextToSpeech;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The app's voice prompts, spoken with the platform's TextToSpeech engine.
 */
public final class TtsApi {
    private static final TtsApi INSTANCE = new TtsApi();

    private TextToSpeech tts;

    private TtsApi() {
    }

    public static TtsApi getInstance() {
        return INSTANCE;
    }

    /**
     * @param queueMode TextToSpeech.QUEUE_FLUSH (0) or QUEUE_ADD (1)
     */
    public synchronized void speak(String text, int queueMode) {
        if (tts == null) {
            tts = new TextToSpeech(DriverApplication.getAppContext(), status -> { });
        }
        tts.speak(text, queueMode, null, String.valueOf(text.hashCode()));
    }

    public synchronized void stop() {
        if (tts != null) {
            tts.stop();
        }
    }
}
