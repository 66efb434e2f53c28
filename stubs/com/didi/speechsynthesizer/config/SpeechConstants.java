// Stand-in for the speech SDK's constants (see SpeechSynthesizer): the asset names of its voice models.
package com.didi.speechsynthesizer.config;

public final class SpeechConstants {
    public static final String TTS_SPEECH_MODLE = "tts/speech_chn_didi.dat";
    public static final String TTS_TEXT_MODLE = "tts/text_hts_didi.dat";

    private SpeechConstants() {
    }
}
