package com.didi.speech.asr;

import android.util.Log;

/**
 * Debug log of the speech recognizer.
 */
public final class AsrLogger {
    public static final String TAG = "AsrLogger";

    private AsrLogger() {
    }

    public static void logD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
