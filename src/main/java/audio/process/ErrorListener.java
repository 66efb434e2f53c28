package audio.process;

/** Told the error code of the audio processing (ErrorListenerWrapper hands it on). */
public interface ErrorListener {
    void onError(int code);
}
