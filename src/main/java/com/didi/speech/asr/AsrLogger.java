/*
 * Passes debug messages to SpeechLogger under the tag AsrLogger, so SpeechLogger's level decides
 * whether they appear.
 */
package com.didi.speech.asr;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * Debug log of the speech recognizer: the speech engines' log (SpeechLogger) under its own tag.
 */
public final class AsrLogger {
    public static final String TAG = "AsrLogger";

    private AsrLogger() {
    }

    public static void logD(String msg) {
        SpeechLogger.logD(TAG, msg);
    }
}
