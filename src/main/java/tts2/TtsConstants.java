/*
 * The parameter ids fit the paramId argument of ddTTSSetParam, and the error codes are int status
 * values; the error numbers are not contiguous.
 */
package tts2;

/**
 * Tts parameter ids, language values and error codes
 */
public class TtsConstants {
    public static final int TTS_PARAM_VOLUME = 1;
    public static final int TTS_PARAM_SPEED = 2;
    public static final int TTS_PARAM_LANGUAGE = 3;

    /**
     * Value for TTS_PARAM_LANGUAGE; it shares the number 2 with TTS_PARAM_SPEED, so its meaning
     * depends on the parameter id it is paired with.
     */
    public static final int LANGUAGE_EN = 2;



    public static class ErrorCodes {
        public static final int TTS_ERR_NONE = 0;
        public static final int TTS_ERR_BUSY = 1;
        public static final int TTS_ERR_UNINIT = 2;
        public static final int TTS_ERR_MEMORY = 3;
        public static final int TTS_ERR_PARMAM = 4;
        public static final int TTS_ERR_RUN_TIME = 5;
        public static final int TTS_ERR_TOO_MANY_TEXT = 7;
        public static final int TTS_ERR_NO_TEXT = 9;
    }

}
