// Stand-in for the speech SDK's constants (see SpeechSynthesizer): the asset names of its voice models and the
// timeouts of its server requests (the fixed 30 s of the app's ProxyHttpClient).
package com.didi.speechsynthesizer.config;

public final class SpeechConstants {
    public static final String TTS_SPEECH_MODLE = "tts/speech_chn_didi.dat";
    public static final String TTS_TEXT_MODLE = "tts/text_hts_didi.dat";
    public static final int DEFAULT_CONNECTION_TIMEOUT = 30000;
    public static final int DEFAULT_SO_TIMEOUT = 30000;

    private SpeechConstants() {
    }
}
