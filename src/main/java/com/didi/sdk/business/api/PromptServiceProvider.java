package com.didi.sdk.business.api;

/**
 * Prompts the driver by voice.
 */
public final class PromptServiceProvider {
    private static final PromptServiceProvider INSTANCE = new PromptServiceProvider();

    private PromptServiceProvider() {
    }

    public static PromptServiceProvider getInstance() {
        return INSTANCE;
    }

    /**
     * @param queueMode TextToSpeech queue mode (0: flush)
     */
    public void prompt(String text, int queueMode) {
        TtsApi.getInstance().speak(text, queueMode);
    }
}
