/*
 * Holds the current model type, speed, speaker and volume as a process-wide singleton whose
 * volatile fields are shared across threads. Each getter takes a fallback from configuration and
 * stores it only while the field is still null, so a setter value or the first fallback stored
 * wins over later configuration. Setters overwrite unconditionally and log the change.
 */
package tts2;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

public class ModelSettings {

    public volatile String modelType;

    public volatile String speed;

    public volatile String speaker;

    public volatile String volume;

    /**
     * The holder class creates the single instance when getInstance first touches it, relying on
     * JVM class initialization for thread safety.
     */
    public static class InstanceHolder {
        public static final ModelSettings instance = new ModelSettings();
    }

    public ModelSettings() {
    }

    public static ModelSettings getInstance() {
        return InstanceHolder.instance;
    }

    public String getSpeaker(String configInfoSpeaker) {
        // Passing a null fallback leaves the field null, so a later call can still fill it.
        if (speaker == null) {
            speaker = configInfoSpeaker;
        }
        return speaker;
    }

    public String getSpeed(String configInfoSpeed) {
        if (speed == null) {
            speed = configInfoSpeed;
        }
        return speed;
    }

    public String getModelType(String configInfModelType) {
        if (modelType == null) {
            modelType = configInfModelType;
        }
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
        SpeechLogger.logD("Model sync, update model type:" + modelType);
    }


    public void setSpeed(String speed) {
        this.speed = speed;
        SpeechLogger.logD("Model sync, update speed:" + speed);
    }

    public String getVolume(String volume) {
        if (this.volume == null) {
            this.volume = volume;
        }
        return this.volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
        SpeechLogger.logD("Model sync, update volume:" + volume);
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
        SpeechLogger.logD("Speaker sync, update speaker type:" + speaker);
    }
}
