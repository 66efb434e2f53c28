/*
 * Callback contract that a recognition reports through; onResult's isFinal flag separates interim
 * text from the settled result.
 */
package com.weltetor.didispeech.asr;

/**
 * What a recognition tells its caller: texts (final or not), its end, its errors, and that the
 * speaker stopped.
 */
public interface AsrListener {
    void onResult(String text, boolean isFinal);

    void onFinish();

    void onError(int code, String message);

    void onStop();
}
