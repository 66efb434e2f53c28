// Stand-in for the speech SDK's embedded synthesis engine, its native half (the engine and its voice
// models can't be had here): no engine runs, so each call that needs one answers NO_ENGINE, a model
// check finds no model, and the data listener it is given is not kept, as no data comes. Only what
// tts2/EmbeddedSynthesisEngine calls.
package com.didi.speechsynthesizer.data;

import tts2.OnNewDataListener;

public final class EmbeddedSynthesizerEngine {
    /** The answer of every call that needs the native engine. */
    public static final int NO_ENGINE = -1;

    private EmbeddedSynthesizerEngine() {
    }

    public static int ddDoMaininit(String modeType, long err) {
        return NO_ENGINE;
    }

    public static int ddTTSEngineInit(byte[] modelPath, byte[] dataPath, long[] handles) {
        return NO_ENGINE;
    }

    public static int ddTTSEngineUninit(long handle) {
        return NO_ENGINE;
    }

    public static int ddDoMainUninit(long handle) {
        return NO_ENGINE;
    }

    /** The engine's code as the SDK's: with no engine's table, the code itself. */
    public static int convertEngineErrorToSDKError(int errorId) {
        return errorId;
    }

    public static int checkModelMd5(String targetMd5) {
        return NO_ENGINE;
    }

    public static String getModelConfig(String configKey) {
        return null;
    }

    public static int ddTTSSetParam(long handle, int paramId, long value) {
        return NO_ENGINE;
    }

    public static int ddTTSSynthesis(long handle, byte[] text, int byteLength, int length) {
        return NO_ENGINE;
    }

    public static int refresh(long handle, String modelPath) {
        return NO_ENGINE;
    }

    public static void setOnNewDataListener(OnNewDataListener onNewDataListener) {
    }

    /** No engine, no version. */
    public static int getVersion() {
        return 0;
    }
}
