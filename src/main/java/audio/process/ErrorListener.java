package audio.process;

/** Told the error code of the audio processing (ErrorListenerWrapper hands it on): the recorder's ErrorListener. */
public interface ErrorListener extends AudioRecorder.ErrorListener {
}
