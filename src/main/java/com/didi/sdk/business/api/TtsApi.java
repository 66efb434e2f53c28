/*
 * Speaks texts through the shared TtsPlayer, setting the app context on it before each play and
 * first stopping current speech when asked. speak and stop are synchronized on the one instance,
 * so no other call through this class can split a stop-then-play pair.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.tts.engine.TtsPlayer;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * The app's voice prompts, spoken by the app's TTS engine (TtsPlayer). A text's task id is its
 * hash code.
 */
public final class TtsApi {
    private static final TtsApi INSTANCE = new TtsApi();

    /**
     * Any other mode, not just QUEUE_ADD, skips the stop.
     */
    private static final int QUEUE_FLUSH = 0;

    /**
     * One listener for every play; it ignores start, stop and error, so no outcome reaches
     * callers.
     */
    private static final TtsPlayer.Listener NO_LISTENER = new TtsPlayer.Listener() {
        @Override
        public void onStart(int id) {
        }

        @Override
        public void onStop(int id) {
        }

        @Override
        public void onError(int id) {
        }
    };

    private TtsApi() {
    }

    public static TtsApi getInstance() {
        return INSTANCE;
    }

    /**
     * @param queueMode TextToSpeech.QUEUE_FLUSH (0) stops what is spoken first, QUEUE_ADD (1)
     *                  leaves it to the engine, which cancels a text it is busy with and speaks
     *                  the new one
     */
    public synchronized void speak(String text, int queueMode) {
        TtsPlayer.INSTANCE.setContext(DriverApplication.getAppContext());
        if (queueMode == QUEUE_FLUSH) {
            TtsPlayer.INSTANCE.stop();
        }
        // The id is text.hashCode(): equal texts always share an id, and different texts can
        // collide. A null text throws NullPointerException here, after any stop.
        TtsPlayer.INSTANCE.play(text, text.hashCode(), NO_LISTENER);
    }

    public synchronized void stop() {
        TtsPlayer.INSTANCE.stop();
    }
}
