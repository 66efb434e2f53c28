package com.weltetor.didispeech.init;

import java.io.File;

/**
 * Stand-in for the speech engine's native (JNI) half, whose library does not exist here. Speaker
 * verification "initializes" when its model file is there to be loaded; nothing is verified.
 */
public final class KwsEngineJni {
    private static final KwsEngineJni INSTANCE = new KwsEngineJni();

    private KwsEngineJni() {
    }

    public static KwsEngineJni getInstance() {
        return INSTANCE;
    }

    public boolean safeInitializeSpeakerVerification(String modelPath, double threshold) {
        return modelPath != null && new File(modelPath).isFile() && threshold > 0 && threshold < 1;
    }
}
