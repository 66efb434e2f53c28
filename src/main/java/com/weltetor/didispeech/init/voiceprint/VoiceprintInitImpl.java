/*
 * Sets up speaker verification through the native keyword-spotting engine by resolving the model
 * file's path, reading a remotely configured threshold, and recording success in an instance flag
 * that gates later calls. Each outcome is reported and returned as a code: positive for success or
 * already initialized, negative for failures. unInit only clears the flag and makes no engine
 * call.
 */
package com.weltetor.didispeech.init.voiceprint;

import android.content.Context;

import com.weltetor.didispeech.client.Reporter;
import com.weltetor.didispeech.framework.utils.FileUtils;
import com.weltetor.didispeech.init.KwsEngineJni;

import java.io.File;

import support.ConfigCenter;
import support.Logger;

public class VoiceprintInitImpl implements VoiceprintInit {

    public static final String modelFileName = "voiceprint.mnn";
    public static final String embeddingFileName = "voiceprint_embedding.dat";

    public static final String TAG = "VoiceprintInitImpl";

    public static final int codeSuccess = 1;
    public static final int codeAlreadyInit = 2;
    public static final int codeNoModelPath = -3001;
    public static final int codeInitFailed = -3002;
    public static final int codeException = -3003;

    /**
     * Set only after the engine reports success, and checked first by initVoiceprint, so a repeat
     * call returns codeAlreadyInit without reloading the model.
     */
    public boolean initialized = false;

    /**
     * Checks for the embedding file in the app's private files directory; any exception, such as
     * one from a null context, yields false instead of propagating.
     */
    public final boolean hasEmbeddingFile(Context context) {
        try {
            File embeddingFile = new File(context.getFilesDir(), embeddingFileName);
            return embeddingFile.exists();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int initVoiceprint(Context context) {
        if (initialized) {
            Reporter.report(codeAlreadyInit, "init voiceprint already init", "Voiceprint already initialized");
            return codeAlreadyInit;
        }

        try {
            String modelPath = FileUtils.getModelPath(context, modelFileName);
            // A null path means the model could not be located, so setup stops here and the flag
            // stays false.
            if (modelPath == null) {
                Reporter.report(codeNoModelPath, "init voiceprint fail", "no model file path");
                return codeNoModelPath;
            }

            // Verification threshold comes from remote config, defaulting to 0.35
            double threshold = ConfigCenter.getNumber("Android_assistant_voiceprint_threshold", "threshold", 0.35).doubleValue();
            Logger.debug("VoiceprintInitImpl apollo threshold=" + threshold);
            
            // A false result leaves initialized unset, so a later call retries the whole setup.
            boolean success = KwsEngineJni.getInstance().safeInitializeSpeakerVerification(
                modelPath, 
                threshold
            );

            if (success) {
                initialized = true;
                Reporter.report(codeSuccess, "init voiceprint suc", "init voiceprint suc");
                new StringBuilder().append("Voiceprint verification initialized successfully with model: ").append(modelPath);
                return codeSuccess;
            } else {
                Reporter.report(codeInitFailed, "init voiceprint fail", "Failed to initialize voiceprint verification");
                return codeInitFailed;
            }
        } catch (Exception e) {
            Reporter.report(codeException, "init voiceprint fail", e.getMessage());
            return codeException;
        }
    }

    @Override
    public boolean isInit() {
        return initialized;
    }

    @Override
    public void unInit() {
        // Resets only this object's flag, so the next initVoiceprint call runs the full setup
        // again.
        initialized = false;
    }
}
