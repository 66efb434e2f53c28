package audiorecorder;

/**
 * The audio module's recorder, set up from a RecorderConfig. The files that name it call none of
 * its methods; the config hands on its Callback.
 */
public interface AudioRecorder {
    /**
     * Hears the recorder's events (RecorderConfig.getCallback).
     */
    interface Callback {
    }
}
